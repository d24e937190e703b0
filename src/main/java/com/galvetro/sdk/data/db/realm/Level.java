/*
 * Holds a Realm record for one level, mapped from JSON keys, with an index on the numeric level
 * and an ordinal that falls back to that level.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Level extends RealmObject {

    @Expose
    @SerializedName("name")
    private Translatable name;

    @Expose
    @SerializedName("short_name")
    private Translatable shortName;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("fullAddress")
    private String fullAddress;

    /**
     * The Realm index speeds queries that filter or sort on this field.
     */
    @Index
    @Expose
    @SerializedName("level")
    private Integer level;

    @Expose
    @SerializedName("zone_code")
    private String zoneCode;

    @Expose
    @SerializedName("ordinal")
    private Integer ordinal;

    public Level() {
        super();
    }

    public String getCode() {
        return code;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public Integer getLevel() {
        return level;
    }

    public Translatable getName() {
        return name;
    }

    public Integer getOrdinal() {
        // Falls back to level when no ordinal was given: ordinal null and level 2 give 2, and if
        // both are null the result is null.
        return ordinal == null ? level : ordinal;
    }

    public Translatable getShortName() {
        return shortName;
    }

    public String getZoneCode() {
        return zoneCode;
    }
}
