/*
 * Copies each reading of an android.location.Location into its own fields at construction, so
 * later changes to that Location do not reach this object. With no getters, the fields are
 * reachable only through reflective serialization.
 */
package com.lantetro.api.bean;

import android.location.Location;

/**
 * A location fix as sent to the page (Gson).
 */
public class LocationBean {
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private String provider;
    private long time;

    public LocationBean(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        bearing = location.getBearing();
        speed = location.getSpeed();
        provider = location.getProvider();
        time = location.getTime();
    }
}
