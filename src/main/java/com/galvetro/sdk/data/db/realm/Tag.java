package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import sk.c_2;

/**
 * Realm tag record keyed by its slug; two tags with the same slug are one row.
 */
public class Tag extends RealmObject {
    @c_2("name")
    private Translatable name;
    /**
     * Primary key, so it must be non-null and unique among stored tags.
     */
    @PrimaryKey
    @c_2("slug")
    private String slug;
    @c_2("tag_type")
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
