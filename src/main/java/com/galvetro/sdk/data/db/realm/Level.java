package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;

import sk.a_2;
import sk.c_2;

/**
 * Floor record; level is indexed for lookups by floor number.
 */
public class Level extends RealmObject {

    @a_2
    @c_2("name")
    private Translatable name;

    @a_2
    @c_2("short_name")
    private Translatable shortName;

    @a_2
    @c_2("code")
    private String code;

    @a_2
    @c_2("fullAddress")
    private String fullAddress;

    @Index
    @a_2
    @c_2("level")
    private Integer level;

    @a_2
    @c_2("zone_code")
    private String zoneCode;

    @a_2
    @c_2("ordinal")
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

    /**
     * Falls back to the level number when no ordinal is stored, so sorting by ordinal works for
     * records without one; returns null when both are missing.
     */
    public Integer getOrdinal() {
        return ordinal == null ? level : ordinal;
    }

    public Translatable getShortName() {
        return shortName;
    }

    public String getZoneCode() {
        return zoneCode;
    }
}
