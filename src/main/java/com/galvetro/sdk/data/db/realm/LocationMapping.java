/*
 * Holds a Realm record with public fields mapped from JSON keys, including two Double lists read
 * from "boundary_1d" and "xy2latlng_mat" and a zone and level.
 */
package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import com.google.gson.annotations.SerializedName;

public class LocationMapping extends RealmObject {

    @SerializedName("area_id")
    public String areaId;

    @SerializedName("boundary_1d")
    public RealmList<Double> boundary1D;

    @SerializedName("xy2latlng_mat")
    public RealmList<Double> matrix;

    @SerializedName("zone_code")
    public String zone;

    @SerializedName("level")
    public Integer level;

    public LocationMapping() {
        super();
    }
}
