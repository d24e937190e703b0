package com.galvetro.sdk.data.model;

import com.galvetro.sdk.data.db.realm.Category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the venue categories API: amenity and occupant categories. latest_at is present only
 * when nothing changed since the time asked for.
 */
public class Categories {
    /**
     * Boxed Long, so a missing latest_at stays null instead of becoming 0. Null means data holds
     * the changed categories.
     */
    @SerializedName("latest_at")
    private Long latestAt;

    @SerializedName("data")
    private Data data;

    public Long getLatestAt() {
        return latestAt;
    }

    public Data getData() {
        return data;
    }

    /**
     * Either list stays null when its key is missing from the response. Gson leaves absent fields
     * null, not empty.
     */
    public static class Data {
        @SerializedName("amenity")
        private List<Category> amenityCategories;

        @SerializedName("occupant")
        private List<Category> occupantCategories;

        public List<Category> getAmenityCategories() {
            return amenityCategories;
        }

        public List<Category> getOccupantCategories() {
            return occupantCategories;
        }
    }
}
