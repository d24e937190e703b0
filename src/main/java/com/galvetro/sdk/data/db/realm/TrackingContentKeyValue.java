/*
 * Stores one string key/value pair that belongs to a tracking event, together with a helper that
 * builds such pairs and appends them to a list.
 */
package com.galvetro.sdk.data.db.realm;

import android.text.TextUtils;

import io.realm.RealmObject;

import java.util.List;

public class TrackingContentKeyValue extends RealmObject {
    public String key, value;

    /**
     * Adds nothing when key is null or empty or list is null; otherwise it appends a new unmanaged
     * item, turning a null or empty value into an empty string so the stored value is never null.
     */
    public static void addtoList(List<TrackingContentKeyValue> list, String key, String value) {
        if (!TextUtils.isEmpty(key) && list != null) {
            TrackingContentKeyValue item = new TrackingContentKeyValue();

            item.key = key;

            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            item.value = value;

            list.add(item);
        }
    }

    // Accessors in the form the callers use (the Realm proxy interface).
    public String realmGet$key() {
        return key;
    }

    public void realmSet$key(String value) {
        this.key = value;
    }

    public String realmGet$value() {
        return value;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }
}
