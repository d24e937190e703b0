package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;

import sk.a_2;

/**
 * Wraps a single image URL so it can be stored as a Realm object.
 */
public class ImageInfo extends RealmObject {

    @a_2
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
}
