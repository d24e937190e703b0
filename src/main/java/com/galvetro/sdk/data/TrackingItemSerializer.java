/*
 * Turns a stored TrackingItem into the flat JSON object that Gson writes, reading each value
 * straight from the Realm accessors. The key-value content list becomes a nested "content" object
 * only when it has entries. Every other property is always added, with "os" fixed to "android".
 */
package com.galvetro.sdk.data;

import com.galvetro.sdk.data.db.realm.TrackingContentKeyValue;
import com.galvetro.sdk.data.db.realm.TrackingItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class TrackingItemSerializer implements JsonSerializer<TrackingItem> {

    @Override
    public JsonElement serialize(TrackingItem item, Type type, JsonSerializationContext context) {
        final JsonObject result = new JsonObject();

        result.addProperty("event_id", item.realmGet$id());
        result.addProperty("tracked_time", item.realmGet$createdAtEpochMs());
        // The creation time is sent twice: as epoch milliseconds and as fractional seconds, so
        // 1500 ms becomes 1.5.
        result.addProperty("tracked_at", item.realmGet$createdAtEpochMs() / 1000.0);
        result.addProperty("event_type", item.realmGet$eventName());

        // Serialize content key-value props
        if (item.realmGet$content() != null && item.realmGet$content().size() > 0) {
            // A null or empty content list leaves out the "content" key instead of writing an
            // empty object.
            JsonObject content = new JsonObject();
            for (TrackingContentKeyValue keyValue : (RealmList<TrackingContentKeyValue>) item.realmGet$content()) {
                // If two entries share a key, the later one replaces the earlier, because a
                // JsonObject keeps one value per name.
                content.addProperty(keyValue.realmGet$key(), keyValue.realmGet$value());
            }
            result.add("content", content);
        }

        result.addProperty("tracked_elapsed_time", item.realmGet$createdAtElapsedMs());
        result.addProperty("os", "android");
        // addProperty writes a null accessor value as JSON null, so these keys are present even
        // when the item lacks the data.
        result.addProperty("os_version", item.realmGet$osVersion());
        result.addProperty("os_sdk_version", item.realmGet$sdkVersion());
        result.addProperty("device_manufacturer", item.realmGet$deviceManufacturer());
        result.addProperty("device_model", item.realmGet$deviceModel());
        result.addProperty("app_package_id", item.realmGet$packageName());
        result.addProperty("app_package_version", item.realmGet$packageVersion());
        result.addProperty("cpn_sdk_version", item.realmGet$cpnSdkVersion());
        result.addProperty("app_id", item.realmGet$appId());
        result.addProperty("sign_id", item.realmGet$signageId());
        result.addProperty("ref_user_id", item.realmGet$refUserId());

        return result;
    }
}
