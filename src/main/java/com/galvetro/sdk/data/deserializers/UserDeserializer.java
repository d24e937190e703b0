/*
 * Maps a user JSON payload into a User by reading six top-level strings and, from the nested user
 * object, the id and the first and last name. Every key is read without a presence check, so a
 * missing field, or a "user" or "name" that is not an object, throws instead of producing a
 * partial User.
 */
package com.galvetro.sdk.data.deserializers;

import com.galvetro.sdk.data.db.realm.User;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UserDeserializer implements JsonDeserializer<User> {
    @Override
    public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        String appId = jsonObject.get("app_id").getAsString();
        String mode = jsonObject.get("mode").getAsString();
        String type = jsonObject.get("type").getAsString();
        String created = jsonObject.get("created").getAsString();
        String level = jsonObject.get("level").getAsString();
        String locationCode = jsonObject.get("location_code").getAsString();

        String id;
        String displayName;

        JsonObject userObject = jsonObject.get("user").getAsJsonObject();
        id = userObject.get("_id").getAsString();
        JsonElement name = userObject.get("name");
        JsonObject nameObject = name.getAsJsonObject();
        String firstName = nameObject.get("first").getAsString();
        String lastName = nameObject.get("last").getAsString();
        // The display name is the first and last name joined by one space, so "A" and "B" give "A
        // B".
        displayName = String.format("%s %s", firstName, lastName);
        return new User(id, displayName, appId, mode, type, created, level, locationCode);
    }
}
