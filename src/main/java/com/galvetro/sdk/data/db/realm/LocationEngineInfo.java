/*
 * Holds a venue code and base host URL in a Realm record, set and read through plain setters and
 * getters, with no JSON mapping.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

public class LocationEngineInfo extends RealmObject {

    private String venueCode;
    private String baseHostUrl;

    public LocationEngineInfo() {
        super();
    }

    public String getBaseHostUrl() {
        return baseHostUrl;
    }

    public String getVenueCode() {
        return venueCode;
    }

    public void setBaseHostUrl(String hostUrl) {
        this.baseHostUrl = hostUrl;
    }

    public void setVenueCode(String code) {
        this.venueCode = code;
    }
}
