/*
 * Holds the list that Gson parses from the nearby-users response.
 */
package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Nearby;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the nearby-users API.
 */
public class Nearbys {
    @SerializedName("nearby")
    private List<Nearby> nearby;

    /**
     * Returns null, not an empty list, when the response lacks the nearby key.
     */
    public List<Nearby> getNearby() {
        return nearby;
    }
}
