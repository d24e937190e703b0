/*
 * Runs ranging in periods on the main looper. startRanging begins a period, and the LE scan
 * callback decodes each advertisement with the first scan pattern that yields a beacon, storing it
 * in seen. endOfPeriod then gives each ranged region the beacons it matches, clears seen, and
 * either stops the scan and restarts after a wait, or reposts itself while the scan keeps running.
 * A missing scanner or a SecurityException clears the regions, so ranging stays off until
 * startRanging is called again. stopRanging and setActive(false) cancel every posted callback.
 */
package ranging;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import bluetooth.BluetoothAdapterWrapper;
import logger.SensorLogger;

/**
 * Beacon ranging over the LE scanner (one per application): decodes advertisements with the scan
 * patterns and, after each scan period, tells the range notifiers which beacons of each ranged
 * region were seen.
 */
public class BeaconRanger {
    /**
     * Created once, by the first getInstance call, from the application context; contexts passed
     * to later calls are ignored.
     */
    private static BeaconRanger instance;

    private final BluetoothAdapterWrapper adapter;
    private final List<ScanPatternBuilder> scanPatterns = new ArrayList<>();
    private final Set<BeaconScanCallback> rangeNotifiers = new LinkedHashSet<>();
    private final Set<BeaconRegion> rangedRegions = new LinkedHashSet<>();
    /**
     * Beacons of the current period keyed uuid:major:minor. A repeat sighting replaces the earlier
     * one, so the latest rssi wins.
     */
    private final Map<String, Beacon> seen = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanInBackground = false;
    /**
     * Times in ms. Which pair applies is read from scanInBackground each time a period is
     * scheduled, so a change takes effect at the next scheduling. With the defaults, foreground
     * has no wait: endOfPeriod runs every 1100 ms and the scanner stays on. In background, the
     * scanner runs 10000 ms, then is off for 300000 ms.
     */
    private long foregroundScanPeriod = 1100L;
    private long foregroundWaitTime = 0L;
    private long backgroundScanPeriod = 10000L;
    private long backgroundWaitTime = 300000L;
    private BluetoothLeScanner leScanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result.getScanRecord() == null) {
                return;
            }
            for (ScanPatternBuilder pattern : scanPatterns) {
                // Patterns are tried in list order and the loop stops at the first that decodes,
                // so with overlapping layouts the earlier one wins. The address is null when the
                // result has no device.
                Beacon beacon = pattern.fromScanData(result.getScanRecord().getBytes(), result.getRssi(),
                        result.getDevice() != null ? result.getDevice().getAddress() : null);
                if (beacon != null) {
                    seen.put(beacon.uuid + ":" + beacon.major + ":" + beacon.minor, beacon);
                    break;
                }
            }
        }
    };

    private final Runnable endOfPeriod = new Runnable() {
        @Override
        public void run() {
            // Iterating over copies lets a notifier add regions or notifiers during its callback.
            // Every notifier is called once per region, even with an empty list.
            for (BeaconRegion region : new ArrayList<>(rangedRegions)) {
                List<Beacon> found = new ArrayList<>();
                for (Beacon beacon : seen.values()) {
                    if (region.matches(beacon)) {
                        found.add(beacon);
                    }
                }
                for (BeaconScanCallback notifier : new ArrayList<>(rangeNotifiers)) {
                    notifier.onBeaconsFound(found, region);
                }
            }
            // Cleared before the next period is scheduled, so no sighting carries over.
            seen.clear();
            long wait = scanInBackground ? backgroundWaitTime : foregroundWaitTime;
            if (wait > 0) {
                stopLeScan();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPeriod();
                    }
                }, wait);
            } else if (!rangedRegions.isEmpty()) {
                // A zero wait keeps the scanner running and only reposts this runnable. Nothing is
                // reposted once the regions are empty.
                handler.postDelayed(this, scanInBackground ? backgroundScanPeriod : foregroundScanPeriod);
            }
        }
    };

    private BeaconRanger(Context context) {
        adapter = new BluetoothAdapterWrapper(context);
    }

    public static synchronized BeaconRanger getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconRanger(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }

    /**
     * Returns the live list, so a pattern added to it is used from the next scan result on.
     */
    public List<ScanPatternBuilder> getScanPatterns() {
        return scanPatterns;
    }

    public void setScanInBackground(boolean background) {
        scanInBackground = background;
    }

    public void setForegroundScanPeriod(long ms) {
        foregroundScanPeriod = ms;
    }

    public void setForegroundWaitTime(long ms) {
        foregroundWaitTime = ms;
    }

    public void setBackgroundScanPeriod(long ms) {
        backgroundScanPeriod = ms;
    }

    public void setBackgroundWaitTime(long ms) {
        backgroundWaitTime = ms;
    }

    public void addRangeNotifier(BeaconScanCallback notifier) {
        rangeNotifiers.add(notifier);
    }

    public void startRanging(BeaconRegion region) {
        // Only the first region starts a period; later regions join the cycle already running, and
        // the set keeps a duplicate region once.
        boolean idle = rangedRegions.isEmpty();
        rangedRegions.add(region);
        if (idle) {
            startPeriod();
        }
    }

    private void startPeriod() {
        if (rangedRegions.isEmpty()) {
            return;
        }
        // Fetched again for each period, because a wait drops the scanner through stopLeScan.
        leScanner = adapter.getLeScanner();
        if (leScanner == null) {
            SensorLogger.debug("BeaconRanger: no LE scanner (Bluetooth off)");
            rangedRegions.clear();
            return;
        }
        try {
            leScanner.startScan(scanCallback);
        } catch (SecurityException e) {
            SensorLogger.debug("BeaconRanger: " + e.getMessage());
            rangedRegions.clear();
            return;
        }
        handler.postDelayed(endOfPeriod, scanInBackground ? backgroundScanPeriod : foregroundScanPeriod);
    }

    private void stopLeScan() {
        if (leScanner != null) {
            try {
                leScanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException e) {
                SensorLogger.debug("BeaconRanger: " + e.getMessage());
            }
            leScanner = null;
        }
    }

    /**
     * Stops ranging every region.
     */
    public void stopRanging() {
        rangedRegions.clear();
        // Removes the pending period end and any pending restart before the scanner is stopped.
        handler.removeCallbacksAndMessages(null);
        stopLeScan();
        seen.clear();
    }

    /**
     * Nothing here monitors regions (enter/exit): there is no monitoring of the region to stop.
     */
    public void stopMonitoring(BeaconRegion region) {
    }

    /**
     * false stops all ranging and drops the notifiers; true changes nothing until startRanging.
     */
    public void setActive(boolean active) {
        // Notifiers are cleared only here; stopRanging alone keeps them for the next startRanging.
        if (!active) {
            stopRanging();
            rangeNotifiers.clear();
        }
    }
}
