package com.galvetro.sdk.data.model;

import com.mapbox.geojson.Point;

/**
 * A position in a venue: latitude and longitude, the level number and the zone (section) code.
 */
public class VenueLocation {
    public double latitude;
    public double longitude;
    public int level;
    public String zone;

    public VenueLocation(double latitude, double longitude, int level, String zone) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.level = level;
        this.zone = zone;
    }

    /**
     * Reads latitude and longitude off the Point by name, so the argument order cannot be mixed up
     * here.
     */
    public VenueLocation(Point point, int level, String zone) {
        this(point.latitude(), point.longitude(), level, zone);
    }

    /**
     * Point.fromLngLat takes longitude first, the reverse of the constructor order.
     */
    public Point getTurfPoint() {
        return Point.fromLngLat(longitude, latitude);
    }
}
