package com.galvetro.sdk.corelocation;

/**
 * Wi-Fi BSSIDs as numbers, and signal levels as linear power for comparing scans.
 */
public final class MacAddressParser {
    private MacAddressParser() {
    }

    /** "AA:BB:CC:DD:EE:FF", "AA-BB-..." or "AABBCCDDEEFF" as a 48-bit number; -1 when invalid. */
    public static long parse(String bssid) {
        if (bssid == null) return -1;
        String hex = bssid.replace(":", "").replace("-", "");
        if (hex.length() != 12) return -1;
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** dBm to milliwatts (-60 dBm gives 1e-6); null stays null. */
    public static Double convertDbm(Double dbm) {
        return dbm == null ? null : Math.pow(10.0, dbm / 10.0);
    }
}
