package com.galvetro.sdk.corelocation;

/** One BLE beacon sighting: its iBeacon ids, MAC, signal (dBm) and elapsed-ms time. */
public class BeaconScanResult {
    public final String uuid;
    public final int major;
    public final int minor;
    public final String mac;
    public final double rssi;
    public final long timestamp;

    public BeaconScanResult(String uuid, int major, int minor, String mac, double rssi, long timestamp) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.mac = mac;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }
}
