/*
 * Holds a Realm record of a device's code, names, node and reference id, mapped from JSON keys
 * through @SerializedName with no @Expose and no primary key. Only id and name have setters.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

import com.google.gson.annotations.SerializedName;

public class DeviceSlug extends RealmObject {

    @SerializedName("code")
    private String id;

    @SerializedName("name")
    private Translatable name;

    @SerializedName("short_name")
    private Translatable shortName;

    @SerializedName("node")
    private String node;

    @SerializedName("ref_id")
    private String refId;

    public DeviceSlug() {
        super();
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Creates the Translatable on first use, then sets only its English text, so other text
     * already in an existing Translatable is kept.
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
