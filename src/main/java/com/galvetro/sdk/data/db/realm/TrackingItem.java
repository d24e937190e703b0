package com.galvetro.sdk.data.db.realm;

import com.galvetro.sdk.data.TrackingItemSerializer;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import sk.b_2;

/**
 * Serialization of this class goes through TrackingItemSerializer rather than field-by-field
 * mapping.
 */
@b_2(TrackingItemSerializer.class)
public class TrackingItem extends RealmObject {
    @PrimaryKey
    public String id;

    public String refUserId;

    public String eventName;

    public String appId;
    public String packageName;
    public String packageVersion;

    public String cpnSdkVersion;

    public String deviceManufacturer;
    public String deviceModel;
    public String osVersion;

    public String signageId;
    
    public int sdkVersion;

    /**
     * Wall-clock time in milliseconds since the epoch; createdAtElapsedMs is a separate
     * elapsed-time reading.
     */
    public long createdAtEpochMs;

    public long createdAtElapsedMs;

    public RealmList<TrackingContentKeyValue> content;

    public boolean isUploading;

    public int uploadRetryCount;

    /**
     * A new item starts with an empty content list, not uploading, and zero retries.
     */
    public TrackingItem() {
        content= new RealmList<>();
        this.isUploading = false;
        this.uploadRetryCount = 0;
    }

    // True when otherObject has entries and each of them has an equal key/value pair in this item.
    public boolean contentEquals(TrackingItem otherObject){
        // Stays false when otherObject has no content, so two empty items do not compare equal.
        boolean result = false;

        for (TrackingContentKeyValue keyValue : otherObject.content) {
            for (TrackingContentKeyValue keyValue1 : this.content) {
                // Throws if any key or value in otherObject is null; entries built by addtoList
                // never have a null value.
                result = keyValue.key.equals(keyValue1.key) &&
                        keyValue.value.equals(keyValue1.value);
               if(result == true) break;
            }
            // One entry of otherObject with no match in this item ends the search with false;
            // extra entries in this item are not checked.
            if(result == false) break;
       }

        return result;
    }
}
