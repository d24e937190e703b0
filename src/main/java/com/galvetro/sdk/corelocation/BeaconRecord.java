package com.galvetro.sdk.corelocation;

/**
 * One installed BLE beacon: its iBeacon ids and MAC, the venue and floor number, and where it hangs.
 */
public class BeaconRecord {
    /**
     * A record never changes after construction. floorNumber is the manifest's "floor" property.
     */
    public final String uuid;
    public final int major;
    public final int minor;
    public final String mac;
    public final String venueId;
    public final int floorNumber;
    public final double latitude;
    public final double longitude;

    public BeaconRecord(String uuid, int major, int minor, String mac, String venueId, int floorNumber,
                        double latitude, double longitude) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.mac = mac;
        this.venueId = venueId;
        this.floorNumber = floorNumber;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
