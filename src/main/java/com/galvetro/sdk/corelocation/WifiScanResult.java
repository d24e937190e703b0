package com.galvetro.sdk.corelocation;

import java.util.List;

/** One Wi-Fi scan: when it was taken (elapsed ms) and the access points heard. */
public class WifiScanResult {
    public final long timestamp;
    public final List<AccessPoint> accessPoints;

    public WifiScanResult(long timestamp, List<AccessPoint> accessPoints) {
        this.timestamp = timestamp;
        this.accessPoints = accessPoints;
    }

    public static class AccessPoint {
        public final String bssid;
        public final double dbm;
        public final int frequencyMhz;

        public AccessPoint(String bssid, double dbm, int frequencyMhz) {
            this.bssid = bssid;
            this.dbm = dbm;
            this.frequencyMhz = frequencyMhz;
        }
    }
}
