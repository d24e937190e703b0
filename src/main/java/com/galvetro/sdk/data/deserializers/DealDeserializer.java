/*
 * Parses a deal from JSON in two passes. It first reads the image url and the first occupant by
 * hand. It then lets a default Gson map the remaining fields into a Deal and copies the hand-read
 * values onto it.
 */
package com.galvetro.sdk.data.deserializers;

import com.galvetro.sdk.data.db.realm.Deal;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DealDeserializer implements JsonDeserializer<Deal> {
    @Override
    public Deal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        String imageUrl;
        String occupant = null;

        // dealType is required: if the key is missing, get returns null and getAsString throws a
        // NullPointerException.
        String dealType = jsonObject.get("dealType").getAsString();
        // "special" reads image.url. "promotion" and "news" read banner.url when a banner exists
        // and otherwise keep null. Every other type reads the top-level image_url; for example, a
        // "news" deal without a banner ends with imageUrl null.
        switch (dealType) {
            case "special":
                JsonObject image = jsonObject.get("image").getAsJsonObject();
                JsonElement url = image.get("url");
                imageUrl = url.getAsString();
                break;
            case "promotion":
            case "news":
                imageUrl = null;
                if (jsonObject.has("banner")) {
                    JsonObject banner = jsonObject.get("banner").getAsJsonObject();
                    JsonElement banner_url = banner.get("url");
                    imageUrl = banner_url.getAsString();
                }
                break;
            default:
                imageUrl = jsonObject.get("image_url").getAsString();
                break;
        }

        if (jsonObject.has("occupants")) {
            JsonArray occupants = jsonObject.get("occupants").getAsJsonArray();
            if (occupants.size() > 0 ) {
                // The first occupant may be an object, whose slug is taken, or a bare string,
                // which is used as it is. Later entries are ignored.
                if (occupants.get(0).isJsonObject()) {
                    occupant = occupants.get(0).getAsJsonObject().get("slug").getAsString();
                } else {
                    occupant = occupants.get(0).getAsString();
                }
            }
        }

        // A default Gson is created here, so type adapters registered on any other Gson instance
        // take no part in mapping the nested fields.
        Gson gson = new Gson();
        Deal result = gson.fromJson(json, Deal.class);
        result.setImageUrl(imageUrl);
        // occupandId is assigned only when an occupant was found; otherwise it keeps whatever Gson
        // mapped.
        if (occupant != null) {
            result.setOccupandId(occupant);
        }
        return result;
    }
}
