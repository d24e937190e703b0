/*
 * Realm-stored tag that Gson fills from JSON, with "slug" as the primary key and "tag_type" read
 * into type; it has getters only, so deserialization or Realm sets every field.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

public class Tag extends RealmObject {
    @SerializedName("name")
    private Translatable name;
    @PrimaryKey
    @SerializedName("slug")
    private String slug;
    @SerializedName("tag_type")
    private String type;

    public Tag() {
    }

    public Translatable getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }
}
