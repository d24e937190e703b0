package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Device;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the venue device API. latest_at is present only when nothing changed since the time asked
 * for; then the device is absent.
 */
public class Devices {
    /**
     * Null when the server sent changes. When it is set, getDevice returns null.
     */
    @SerializedName("latest_at")
    private Long latestAt;

    @SerializedName("device")
    private Device items;

    public Long getLatestAt() {
        return latestAt;
    }

    /**
     * Null whenever latest_at is present, so check getLatestAt first.
     */
    public Device getDevice() {
        return items;
    }
}
