package com.galvetro.sdk;

import com.galvetro.sdk.data.model.VenueLocation;

/**
 * The SDK's current venue location: the last one reported, or one injected (a mock location set
 * from the map).
 */
public class LocationEngine {
    private volatile VenueLocation lastKnownLocation;

    public VenueLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void injectMockLocation(VenueLocation location) {
        lastKnownLocation = location;
    }
}
