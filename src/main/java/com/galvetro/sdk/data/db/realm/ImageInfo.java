/*
 * Holds a Realm record with a single image URL. Both the plain accessors and the
 * realmGet$/realmSet$ ones read and write the same public field, which can also be set directly.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

import com.google.gson.annotations.Expose;

public class ImageInfo extends RealmObject {

    @Expose
    public String url;

    public ImageInfo() {
        super();
    }
    public ImageInfo(String url) {
        super();
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Accessors in the form the callers use (the Realm proxy interface).
    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String value) {
        this.url = value;
    }
}
