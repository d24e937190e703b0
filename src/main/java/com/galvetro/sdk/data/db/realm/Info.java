/*
 * Holds a Realm record of dataset details. Three fields come from JSON keys, while venueCode and
 * baseHostUrl are set through their setters.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info extends RealmObject {

    @Expose
    @SerializedName("default_level_slug")
    private String defaultLevelSlug;
    @Expose
    @SerializedName("dataset")
    private String dataset;
    @Expose
    @SerializedName("geodata_version")
    private String geodataVersion;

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
