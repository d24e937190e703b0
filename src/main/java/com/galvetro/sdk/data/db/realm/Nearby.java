/*
 * Maps a JSON entry through Gson into a plain object that is not a Realm record, with "_id" read
 * as a User and "geo" as a list of Doubles.
 */
package com.galvetro.sdk.data.db.realm;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Nearby {

    @SerializedName("_id")
    private User user;

    @SerializedName("distance")
    private String distance;

    @SerializedName("arrivingAt")
    private String arrivingAt;

    @SerializedName("leavingAt")
    private String leavingAt;

    @SerializedName("count")
    private int count;

    @SerializedName("geo")
    private List<Double> coordinates;

}
