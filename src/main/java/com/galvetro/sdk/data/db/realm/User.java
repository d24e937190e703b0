/*
 * Holds eight strings, each final and set once by the constructor. Unlike its RealmObject
 * neighbours, it is a plain object. Getters exist only for id, display name, level and location
 * code.
 */
package com.galvetro.sdk.data.db.realm;

/**
 * A user seen near a venue location (see Nearby); built by UserDeserializer.
 */
public class User {
    private final String id;
    private final String displayName;
    private final String appId;
    private final String mode;
    private final String type;
    private final String created;
    private final String level;
    private final String locationCode;

    /**
     * Every parameter is a String, so swapping two arguments still compiles; the order must match
     * the field list.
     */
    public User(String id, String displayName, String appId, String mode, String type, String created,
                String level, String locationCode) {
        this.id = id;
        this.displayName = displayName;
        this.appId = appId;
        this.mode = mode;
        this.type = type;
        this.created = created;
        this.level = level;
        this.locationCode = locationCode;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLevel() {
        return level;
    }

    public String getLocationCode() {
        return locationCode;
    }
}
