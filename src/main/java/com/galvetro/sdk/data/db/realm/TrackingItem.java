/*
 * Stores one tracking event in Realm, keyed by id, with the user, event name, app and package
 * data, device details, signage id, two creation times, a list of key/value content entries and
 * upload state. Gson writes it through TrackingItemSerializer, not through field reflection. A new
 * item starts with empty content, not uploading and zero retries. contentEquals checks whether
 * another item's content is contained in this one, and the realmGet$/realmSet$ methods expose each
 * field.
 */
package com.galvetro.sdk.data.db.realm;

import com.galvetro.sdk.data.TrackingItemSerializer;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.JsonAdapter;

/**
 * Because the JsonAdapter replaces Gson's field mapping, whether a new field shows up in JSON
 * depends on TrackingItemSerializer.
 */
@JsonAdapter(TrackingItemSerializer.class)
public class TrackingItem extends RealmObject {
    /**
     * The Realm primary key, so each stored event needs a distinct id.
     */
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

    public long createdAtEpochMs;

    public long createdAtElapsedMs;

    public RealmList<TrackingContentKeyValue> content;

    /**
     * Upload state kept on the stored row together with the retry counter below.
     */
    public boolean isUploading;

    public int uploadRetryCount;

    /**
     * Starts content as an empty unmanaged RealmList, so contentEquals and the content accessors
     * never see null on a new item.
     */
    public TrackingItem() {
        content= new RealmList<>();
        this.isUploading = false;
        this.uploadRetryCount = 0;
    }

    // True when otherObject has entries and each of them has an equal key/value pair in this item.
    public boolean contentEquals(TrackingItem otherObject){
        // Example: with this content {a=1, b=2} and other {b=2}, the a check gives false, the b
        // check gives true and breaks, so the result is true; for other {b=3} both checks are
        // false and the result is false.
        boolean result = false;

        for (TrackingContentKeyValue keyValue : otherObject.content) {
            for (TrackingContentKeyValue keyValue1 : this.content) {
                // Recomputed for each pair, so result reflects only the most recent comparison;
                // the inner break keeps a match from being overwritten by later entries.
                result = keyValue.key.equals(keyValue1.key) &&
                        keyValue.value.equals(keyValue1.value);
               if(result == true) break;
            }
            // Stops at the first entry of otherObject that has no matching pair here, leaving
            // false as the answer.
            if(result == false) break;
       }

        // An empty otherObject.content skips both loops and returns false; entries present only in
        // this item do not affect the result.
        return result;
    }

    // Accessors in the form the callers use (the Realm proxy interface).
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String value) {
        this.id = value;
    }

    public String realmGet$refUserId() {
        return refUserId;
    }

    public void realmSet$refUserId(String value) {
        this.refUserId = value;
    }

    public String realmGet$eventName() {
        return eventName;
    }

    public void realmSet$eventName(String value) {
        this.eventName = value;
    }

    public String realmGet$appId() {
        return appId;
    }

    public void realmSet$appId(String value) {
        this.appId = value;
    }

    public String realmGet$packageName() {
        return packageName;
    }

    public void realmSet$packageName(String value) {
        this.packageName = value;
    }

    public String realmGet$packageVersion() {
        return packageVersion;
    }

    public void realmSet$packageVersion(String value) {
        this.packageVersion = value;
    }

    public String realmGet$cpnSdkVersion() {
        return cpnSdkVersion;
    }

    public void realmSet$cpnSdkVersion(String value) {
        this.cpnSdkVersion = value;
    }

    public String realmGet$deviceManufacturer() {
        return deviceManufacturer;
    }

    public void realmSet$deviceManufacturer(String value) {
        this.deviceManufacturer = value;
    }

    public String realmGet$deviceModel() {
        return deviceModel;
    }

    public void realmSet$deviceModel(String value) {
        this.deviceModel = value;
    }

    public String realmGet$osVersion() {
        return osVersion;
    }

    public void realmSet$osVersion(String value) {
        this.osVersion = value;
    }

    public String realmGet$signageId() {
        return signageId;
    }

    public void realmSet$signageId(String value) {
        this.signageId = value;
    }

    public int realmGet$sdkVersion() {
        return sdkVersion;
    }

    public void realmSet$sdkVersion(int value) {
        this.sdkVersion = value;
    }

    public long realmGet$createdAtEpochMs() {
        return createdAtEpochMs;
    }

    public void realmSet$createdAtEpochMs(long value) {
        this.createdAtEpochMs = value;
    }

    public long realmGet$createdAtElapsedMs() {
        return createdAtElapsedMs;
    }

    public void realmSet$createdAtElapsedMs(long value) {
        this.createdAtElapsedMs = value;
    }

    public RealmList<TrackingContentKeyValue> realmGet$content() {
        return content;
    }

    public void realmSet$content(RealmList<TrackingContentKeyValue> value) {
        this.content = value;
    }

    public boolean realmGet$isUploading() {
        return isUploading;
    }

    public void realmSet$isUploading(boolean value) {
        this.isUploading = value;
    }

    public int realmGet$uploadRetryCount() {
        return uploadRetryCount;
    }

    public void realmSet$uploadRetryCount(int value) {
        this.uploadRetryCount = value;
    }
}
