package com.galvetro.sdk.corelocation;

/**
 * A position from the engine: latitude, longitude, accuracy in metres, the floor (null outdoors)
 * and the elapsed-realtime stamp (ms) it was computed for.
 */
public class VenueAwareLocation {
    public final double latitude;
    public final double longitude;
    public final double horizontalAccuracy;
    public final Floor floor;
    public final long elapsedTimestamp;

    public VenueAwareLocation(double latitude, double longitude, double horizontalAccuracy, Floor floor,
                              long elapsedTimestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.horizontalAccuracy = horizontalAccuracy;
        this.floor = floor;
        this.elapsedTimestamp = elapsedTimestamp;
    }
}
