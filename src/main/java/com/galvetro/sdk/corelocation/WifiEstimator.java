/*
 * Reads the tuning from the venue config, builds a power vector from the usable access points, and
 * compares it with every reference point on every floor. Matches are sorted by similarity, cut to
 * the top count, and normalised.
 */
package com.galvetro.sdk.corelocation;

import android.util.LongSparseArray;
import java.util.ArrayList;
import java.util.List;

/**
 * Matches a Wi-Fi scan against the venue's reference points by cosine similarity of their signal
 * power vectors, and keeps the best ones above the threshold, weighted by similarity.
 */
public class WifiEstimator {
    private final VenueFingerprint venue;

    public WifiEstimator(VenueFingerprint venue) {
        this.venue = venue;
    }

    public WifiFix estimate(WifiScanResult scan) {
        PositioningConfig config = venue.getConfig();
        LongSparseArray<Double> heard = new LongSparseArray<>();
        for (WifiScanResult.AccessPoint ap : scan.accessPoints) {
            // Frequencies above 4900 MHz count as 5 GHz and are dropped when disable5g is set.
            if (config.disable5g && ap.frequencyMhz > 4900) continue;
            if (ap.dbm < config.dbmAcceptanceThreshold) continue;
            long id = venue.getMacAddressId(ap.bssid);
            // Unknown BSSIDs return -1 and are skipped; a repeated BSSID overwrites the earlier
            // value. Power is stored in milliwatts.
            if (id != -1) heard.put(id, MacAddressParser.convertDbm(ap.dbm));
        }
        List<WeightedFingerprint> candidates = new ArrayList<>();
        // When nothing usable is heard, no candidates are found and the fix has an empty list.
        if (heard.size() > 0) {
            for (Floor floor : venue.getFloors()) {
                for (WifiFingerprint rp : venue.getReferencePoints(floor)) {
                    double similarity = cosine(heard, rp.rssiByMac);
                    if (similarity >= config.cosineThreshold) {
                        candidates.add(new WeightedFingerprint(similarity, rp));
                    }
                }
            }
        }
        // Sorted by descending similarity.
        candidates.sort((a, b) -> Double.compare(b.weight, a.weight));
        int keep = Math.min(candidates.size(), config.numberOfSelectedPositionWithTopPotential);
        double sum = 0;
        for (int i = 0; i < keep; i++) sum += candidates.get(i).weight;
        List<WeightedFingerprint> best = new ArrayList<>();
        for (int i = 0; i < keep; i++) {
            WeightedFingerprint c = candidates.get(i);
            // Similarities 0.9 and 0.6 become weights 0.6 and 0.4.
            best.add(new WeightedFingerprint(c.weight / sum, c.fingerprint));
        }
        return new WifiFix(scan.timestamp, best);
    }

    /**
     * Only keys present in a add to the dot product, but b's norm counts all of its entries. A
     * zero norm gives 0 instead of dividing by zero.
     */
    private static double cosine(LongSparseArray<Double> a, LongSparseArray<Double> b) {
        double dot = 0;
        double na = 0;
        double nb = 0;
        for (int i = 0; i < a.size(); i++) {
            double va = a.valueAt(i);
            na += va * va;
            Double vb = b.get(a.keyAt(i));
            if (vb != null) dot += va * vb;
        }
        for (int i = 0; i < b.size(); i++) nb += b.valueAt(i) * b.valueAt(i);
        return na == 0 || nb == 0 ? 0 : dot / Math.sqrt(na * nb);
    }
}
