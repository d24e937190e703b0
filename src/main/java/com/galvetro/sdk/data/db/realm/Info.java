package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

import sk.a_2;
import sk.c_2;

/**
 * Venue metadata; venueCode and baseHostUrl carry no mapping annotation and are filled through
 * setters rather than from the parsed data.
 */
public class Info extends RealmObject {

    @a_2
    @c_2("default_level_slug")
    private String defaultLevelSlug;
    @a_2
    @c_2("dataset")
    private String dataset;
    @a_2
    @c_2("geodata_version")
    private String geodataVersion;

    /**
     * Set by the caller after parsing.
     */
    private String venueCode;
    private String baseHostUrl;


    public Info() {
        super();
    }

    public String getBaseHostUrl() {
        return baseHostUrl;
    }

    public String getDataset() {
        return dataset;
    }

    public String getDefaultLevelSlug() {
        return defaultLevelSlug;
    }

    public String getGeodataVersion() {
        return geodataVersion;
    }

    public String getVenueCode() {
        return venueCode;
    }

    public void setBaseHostUrl(String hostUrl) {
        baseHostUrl = hostUrl;
    }

    public void setVenueCode(String code) {
        venueCode = code;
    }

}
