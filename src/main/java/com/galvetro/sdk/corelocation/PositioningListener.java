/*
 * Callback that receives each position the engine computes.
 */
package com.galvetro.sdk.corelocation;

public interface PositioningListener {
    void onLocationUpdated(VenueAwareLocation location);
}
