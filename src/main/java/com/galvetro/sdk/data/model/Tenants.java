package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Building;
import com.galvetro.sdk.data.db.realm.Tenant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the venue tenants API (one tenant type a call; offices come with their buildings).
 * latest_at is present only when nothing changed since the time asked for.
 */
public class Tenants {
    /**
     * Boxed so an absent latest_at is null rather than 0.
     */
    @SerializedName("latest_at")
    private Long latestAt;

    @SerializedName("tenants")
    private List<Tenant> tenants;

    /**
     * Both building lists stay null when their key is missing, for example for a tenant type that
     * is not offices.
     */
    @SerializedName("buildings")
    private List<Building> buildings;

    @SerializedName("poi_buildings")
    private List<Building> poiBuildings;

    public Long getLatestAt() {
        return latestAt;
    }

    public List<Tenant> getTenants() {
        return tenants;
    }

    public List<Building> getBuildings() {
        return buildings;
    }

    public List<Building> getPoiBuildings() {
        return poiBuildings;
    }
}
