package ranging;

import java.util.Collection;

/**
 * Receives the beacons of a region seen in one ranging period.
 */
public interface BeaconScanCallback {
    /**
     * Called on the main thread once per ranged region each period, with an empty collection when
     * none was seen.
     */
    void onBeaconsFound(Collection<Beacon> beacons, BeaconRegion region);
}
