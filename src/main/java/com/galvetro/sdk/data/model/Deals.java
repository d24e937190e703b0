package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Deal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the venue deals API. latest_at is present only when nothing changed since the time asked
 * for; then the list is absent.
 */
public class Deals {
    /**
     * Long, not long, so a missing latest_at reads as null rather than 0.
     */
    @SerializedName("latest_at")
    private Long latestAt;

    @SerializedName("deals")
    private List<Deal> items;

    public Long getLatestAt() {
        return latestAt;
    }

    public List<Deal> getDealList() {
        return items;
    }
}
