package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.TrackingItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One analytics upload: the device and app it comes from and a batch of tracking items (each
 * written by TrackingItemSerializer).
 */
public class Analytics {
    public String os;
    @SerializedName("os_version")
    public String osVersion;
    public String manufacturer;
    public String model;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("package_version")
    public String packageVersion;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("signage_id")
    public String signageId;
    @SerializedName("ref_user_id")
    public String refUserId;
    public List<TrackingItem> data;
}
