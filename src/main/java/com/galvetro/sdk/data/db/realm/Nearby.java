package com.galvetro.sdk.data.db.realm;

import java.util.List;

import sk.c_2;

/**
 * Not a Realm object, so it is only mapped from data and never stored.
 */
public class Nearby {

    @c_2("_id")
    private User user;

    @c_2("distance")
    private String distance;

    @c_2("arrivingAt")
    private String arrivingAt;

    @c_2("leavingAt")
    private String leavingAt;

    @c_2("count")
    private int count;

    @c_2("geo")
    private List<Double> coordinates;

}
