package com.galvetro.sdk.data.db.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import sk.c_2;

/**
 * Per-area mapping data: a boundary and an xy-to-lat/lng matrix tied to a zone and level.
 */
public class LocationMapping extends RealmObject {

    @c_2("area_id")
    public String areaId;

    @c_2("boundary_1d")
    public RealmList<Double> boundary1D;

    @c_2("xy2latlng_mat")
    public RealmList<Double> matrix;

    @c_2("zone_code")
    public String zone;

    @c_2("level")
    public Integer level;

    public LocationMapping() {
        super();
    }
}
