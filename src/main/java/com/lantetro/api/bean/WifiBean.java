package com.lantetro.api.bean;

/**
 * One Wi-Fi access point of a scan, as sent to the page (Gson).
 */
public class WifiBean {
    /**
     * The field names are the JSON keys the page reads, so renaming one changes the message.
     */
    private String ssid;
    private String bssid;
    private int level;
    private int frequency;

    public WifiBean(String ssid, String bssid, int level, int frequency) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
        this.frequency = frequency;
    }
}
