package com.lantetro.api.bean;

/**
 * One raw BLE advertisement (its scan-record bytes) with the RSSI it was received at.
 */
public class SignalBean {
    public final byte[] data;
    public final int rssi;
    public final long time;

    public SignalBean(byte[] data, int rssi) {
        this.data = data;
        this.rssi = rssi;
        // Stamped when the bean is made, so it is the time of receipt here.
        this.time = System.currentTimeMillis();
    }
}
