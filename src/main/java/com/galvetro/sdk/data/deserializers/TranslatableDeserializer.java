/*
 * Builds a Translatable from an object with optional "en", "zh_tw" and "zh_cn" strings. It returns
 * null for an empty object or when all three strings are empty. Values that cannot be read as
 * strings count as empty. It then picks two display strings by fallback order and passes them to
 * the constructor along with the English text.
 */
package com.galvetro.sdk.data.deserializers;

import android.text.TextUtils;

import com.galvetro.sdk.data.db.realm.Translatable;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TranslatableDeserializer implements JsonDeserializer<Translatable> {
    @Override
    public Translatable deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            // something unexpected with null object here!
            return null;
        }

        if (jsonObject.size() == 0) {
            // no data - do nothing
            return null;
        }

        String english = "";
        String traditionalChinese = "";
        String simplifiedChinese = "";

        // A missing key, or a value whose getAsString throws an UnsupportedOperationException,
        // leaves the default empty string.
        if (jsonObject.has("en")) {
            try {
                english = jsonObject.get("en").getAsString();
            } catch (UnsupportedOperationException ex) {
            }
        }

        if (jsonObject.has("zh_tw")) {
            try {
                traditionalChinese = jsonObject.get("zh_tw").getAsString();
            } catch (UnsupportedOperationException ex) {
            }
        }

        if (jsonObject.has("zh_cn")) {
            try {
                simplifiedChinese = jsonObject.get("zh_cn").getAsString();
            } catch (UnsupportedOperationException ex) {
            }
        }

        if (TextUtils.isEmpty(english) && TextUtils.isEmpty(traditionalChinese) && TextUtils.isEmpty(simplifiedChinese)) {
            return null;
        }

        // activeLanguage prefers zh_tw, then zh_cn, then en; altLanguage prefers zh_cn, then
        // zh_tw, then en. With en and zh_cn set and zh_tw empty, both become the zh_cn text; with
        // only en set, all three arguments are the English text.
        String activeLanguage = TextUtils.isEmpty(traditionalChinese) ? TextUtils.isEmpty(simplifiedChinese) ? english : simplifiedChinese : traditionalChinese;
        String altLanguage = TextUtils.isEmpty(simplifiedChinese) ? TextUtils.isEmpty(traditionalChinese) ? english : traditionalChinese : simplifiedChinese;
        return new Translatable(english, activeLanguage, altLanguage);
    }
}
