package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

import sk.c_2;

/**
 * Lightweight device entry with code, names, node and reference id; it has no primary key, so
 * duplicates are possible.
 */
public class DeviceSlug extends RealmObject {

    @c_2("code")
    private String id;

    @c_2("name")
    private Translatable name;

    @c_2("short_name")
    private Translatable shortName;

    @c_2("node")
    private String node;

    @c_2("ref_id")
    private String refId;

    public DeviceSlug() {
        super();
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Creates the Translatable on first use and sets only its English text, leaving other
     * languages as they were.
     */
    public void setName(String name) {
        if (this.name == null) {
            this.name = new Translatable();
        }
        this.name.setEn(name);
    }

    public String getId() {
        return id;
    }

    public Translatable getName() {
        return name;
    }

    public String getNode() {
        return node;
    }

    public String getRefId() {
        return refId;
    }

    public Translatable getShortName() {
        return shortName;
    }
}
