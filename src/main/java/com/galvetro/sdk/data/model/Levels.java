package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Level;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the venue levels API. latest_at is present only when nothing changed since the time asked
 * for; then the list is absent.
 */
public class Levels {
    /**
     * Boxed so a missing latest_at reads as null instead of 0. Null means getLevels carries data.
     */
    @SerializedName("latest_at")
    private Long latestAt;

    @SerializedName("levels")
    private List<Level> items;

    public Long getLatestAt() {
        return latestAt;
    }

    public List<Level> getLevels() {
        return items;
    }
}
