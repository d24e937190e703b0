/*
 * Stores a string value under a string key as a Realm record.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class KeyValueTracker extends RealmObject {

    /**
     * Primary key, so each key holds one stored value.
     */
    @PrimaryKey
    private String key;
    private String value;

    public KeyValueTracker() {
        super();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
