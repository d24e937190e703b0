package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.DeviceSlug;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the venue device list API. latest_at is present only when nothing changed since the time asked
 * for; then the list is absent.
 */
public class DeviceList {
    /**
     * Boxed so an absent latest_at is null, never 0. Check it before using getDevices.
     */
    @SerializedName("latest_at")
    private Long latestAt;

    @SerializedName("devices")
    private List<DeviceSlug> items;

    public Long getLatestAt() {
        return latestAt;
    }

    public List<DeviceSlug> getDevices() {
        return items;
    }
}
