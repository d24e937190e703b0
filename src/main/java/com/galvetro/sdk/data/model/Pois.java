package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Poi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the venue POI API. latest_at is present only when nothing changed since the time asked
 * for; then the list is absent.
 */
public class Pois {
    /**
     * Boxed so an absent latest_at is null, not 0. When set, getPoi returns null.
     */
    @SerializedName("latest_at")
    private Long latestAt;

    @SerializedName("pois")
    private List<Poi> items;

    public Long getLatestAt() {
        return latestAt;
    }

    public List<Poi> getPoi() {
        return items;
    }
}
