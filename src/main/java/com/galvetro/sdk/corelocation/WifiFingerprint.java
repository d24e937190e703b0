/*
 * Builds a Wi-Fi fingerprint: an x, y position with a floor and sequence number, plus a map from
 * each MAC key to a signal value. The constructor rejects non-finite coordinates, null lists and
 * lists of unequal length. It then pairs the two lists by index and passes each dBm value through
 * MacAddressParser.convertDbm before storing it.
 */
package com.galvetro.sdk.corelocation;

import android.util.LongSparseArray;

import java.util.List;

public class WifiFingerprint {

    public final double x;
    public final double y;
    public final Floor floor;
    public final int sequence;
    public final LongSparseArray<Double> rssiByMac;

    public WifiFingerprint(double x, double y, Floor floor, int sequence, List<Long> macList, List<Double> dbmList) {
        if (Double.isNaN(x) || Double.isInfinite(x)) {
            throw new IllegalArgumentException("Invalid x");
        }

        if (Double.isNaN(y) || Double.isInfinite(y)) {
            throw new IllegalArgumentException("Invalid y");
        }

        if (macList == null) {
            throw new IllegalArgumentException("macList is null");
        }
        if (dbmList == null) {
            throw new IllegalArgumentException("dbmList is null");
        }
        // The lists are paired by index, so a length mismatch would leave MACs without values or
        // values without MACs.
        if (macList.size() != dbmList.size()) {
            throw new IllegalArgumentException("macList and dbmList have different size");
        }

        this.x = x;
        this.y = y;
        this.floor = floor;
        this.sequence = sequence;
        rssiByMac = new LongSparseArray<>();

        for (int i = 0; i < macList.size(); i++) {
            long key = macList.get(i);
            Double value = MacAddressParser.convertDbm(dbmList.get(i));
            // A MAC that appears twice in macList keeps the value from its last occurrence,
            // because put replaces the earlier entry for that key.
            rssiByMac.put(key, value);
        }
    }
}
