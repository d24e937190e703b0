/*
 * Each sighting is filtered by signal strength and by whether the manifest knows it, then added to
 * a short per-beacon history. Every manifest beacon is then rescanned to find the best recent
 * average, and the estimate is rebuilt only when that winner changes. record, reset and current
 * all lock the scanner, so sightings from the scan callback and reads from another thread do not
 * interleave.
 */
package com.galvetro.sdk.corelocation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the recent sightings of the venue's beacons and picks the one heard strongest (averaged over
 * the last few sightings); the estimate names it and the beacons hanging near it on its floor. The
 * estimate's id changes whenever the strongest beacon changes.
 */
public class BeaconScanner {
    private final BeaconManifest manifest;
    private final PositioningConfig config;
    /**
     * Keyed by key(beacon), so all sightings of one uuid/major/minor share a history even if their
     * MACs differ.
     */
    private final Map<String, ArrayDeque<BeaconScanResult>> sightings = new HashMap<>();
    private BeaconRecord strongest;
    private BeaconEstimate estimate;
    /**
     * reset leaves this counter alone, so estimate ids keep increasing across resets.
     */
    private int nextId = 0;

    public BeaconScanner(BeaconManifest manifest, PositioningConfig config) {
        this.manifest = manifest;
        this.config = config;
    }

    public synchronized void reset() {
        sightings.clear();
        strongest = null;
        estimate = null;
    }

    public synchronized void record(BeaconScanResult scan) {
        // With the default -90 threshold, a -95 dBm sighting is dropped before it touches any
        // state.
        if (scan.rssi < config.bleIncomingRssiMinAccepted) return;
        BeaconRecord beacon = manifest.lookup(scan.uuid, scan.major, scan.minor);
        if (beacon == null) return;
        ArrayDeque<BeaconScanResult> list = sightings.computeIfAbsent(key(beacon), k -> new ArrayDeque<>());
        ArrayDeque<BeaconScanResult> last = list;
        // A gap longer than the continuity threshold (2000 ms by default) clears the history, so
        // the average never mixes an old run with a new one.
        if (!last.isEmpty() && scan.timestamp - last.peekLast().timestamp > config.bleApproxContinuityThresholdMs) {
            last.clear();
        }
        // Only the newest bleApproxSampleCntForAvg sightings are kept; with 3, readings of -70,
        // -75 and -80 average -75, which passes the default -80 threshold.
        last.addLast(scan);
        while (last.size() > config.bleApproxSampleCntForAvg) last.pollFirst();

        BeaconRecord best = null;
        double bestRssi = -Double.MAX_VALUE;
        for (BeaconRecord b : manifest.getBeacons()) {
            ArrayDeque<BeaconScanResult> seen = sightings.get(key(b));
            if (seen == null || seen.isEmpty()) continue;
            // A beacon is skipped when its last sighting is older than bleApproxPeriodKeepMs,
            // measured against the incoming scan's time.
            if (scan.timestamp - seen.peekLast().timestamp > config.bleApproxPeriodKeepMs) continue;
            double sum = 0;
            for (BeaconScanResult s : seen) sum += s.rssi;
            double avg = sum / seen.size();
            // The comparison is strict, so on equal averages the beacon earlier in manifest order
            // wins.
            if (avg >= config.bleApproxRssiAcceptedThreshold && avg > bestRssi) {
                bestRssi = avg;
                best = b;
            }
        }
        // When no beacon qualifies, the previous estimate stays as it is.
        if (best == null) return;
        // This is a reference comparison, so the estimate, and its timestamp, change only when a
        // different beacon becomes strongest.
        if (best != strongest) {
            strongest = best;
            List<String> macs = new ArrayList<>();
            for (BeaconRecord b : manifest.getBeacons()) {
                // The winner is included in its own group, at distance 0, provided its MAC is set.
                if (b.floorNumber == best.floorNumber && b.mac != null
                        && meters(b, best) <= config.bleDistToGroupBeaconMeter) {
                    macs.add(b.mac);
                }
            }
            estimate = new BeaconEstimate(nextId++, scan.timestamp, macs);
        }
    }

    public synchronized BeaconEstimate current() {
        return estimate;
    }

    private static String key(BeaconRecord b) {
        return b.uuid + "|" + b.major + "|" + b.minor;
    }

    private static double meters(BeaconRecord a, BeaconRecord b) {
        // Equirectangular approximation using the mean Earth radius in metres; 0.00001° of
        // latitude gives about 1.11 m.
        double dLat = Math.toRadians(b.latitude - a.latitude) * 6371008.8;
        double dLng = Math.toRadians(b.longitude - a.longitude) * 6371008.8 * Math.cos(Math.toRadians(a.latitude));
        return Math.hypot(dLat, dLng);
    }

    public static class BeaconEstimate {
        public final int id;
        public final long timestamp;
        public final List<String> macAddresses;

        public BeaconEstimate(int id, long timestamp, List<String> macAddresses) {
            this.id = id;
            this.timestamp = timestamp;
            this.macAddresses = macAddresses;
        }
    }
}
