package com.galvetro.sdk.corelocation;

/** A GPS/network fix: elapsed-ms time, latitude, longitude and accuracy in metres. */
public class LocationFix {
    public final long elapsedTimestamp;
    public final double latitude;
    public final double longitude;
    public final double accuracy;

    public LocationFix(long elapsedTimestamp, double latitude, double longitude, double accuracy) {
        this.elapsedTimestamp = elapsedTimestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
