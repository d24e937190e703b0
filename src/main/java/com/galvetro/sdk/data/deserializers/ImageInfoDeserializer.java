/*
 * Turns a JSON image value into an ImageInfo that holds its url, accepting either an object with a
 * "url" member or a plain string. An empty object, an object without url, and a url that cannot be
 * read as a string all yield null instead of an ImageInfo.
 */
package com.galvetro.sdk.data.deserializers;

import com.galvetro.sdk.data.db.realm.ImageInfo;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ImageInfoDeserializer implements JsonDeserializer<ImageInfo> {
    @Override
    public ImageInfo deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (element == null) {
            return null;
        }

        String url;

        // the element may be either a JsonObject holding a url or a plain string
        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();

            if (jsonObject.size() == 0) {
                return null;
            }

            if (jsonObject.get("url") == null) {
                return null;
            }

            try {
                // A url that is JSON null or an object makes getAsString throw an
                // UnsupportedOperationException, which is mapped to null.
                url = jsonObject.get("url").getAsString();
            } catch (UnsupportedOperationException ex) {
                return null;
            }
        } else {
            // Any element that is not an object is read with getAsString; exceptions from that
            // call are not caught here and reach the caller.
            url = element.getAsString();
        }
        return new ImageInfo(url);
    }
}
