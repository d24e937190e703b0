package com.lantetro.api.bean;

/**
 * One iBeacon seen in a scan window, as sent to the page (Gson): ids, mean RSSI, calibrated power.
 */
public class BeaconBean {
    /**
     * The field names are the JSON keys Gson writes, so renaming one changes what the page
     * receives.
     */
    private String uuid;
    private int major;
    private int minor;
    private int rssi;
    private int txPower;
    private String mac;

    public BeaconBean(String uuid, int major, int minor, int rssi, int txPower, String mac) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.txPower = txPower;
        this.mac = mac;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }
}
