/*
 * Drives the LE scanner in a loop on the main looper. startScan begins a scan and posts cycle
 * after scanPeriod. cycle stops the scan and posts a restart after betweenScanPeriod, and each
 * restart calls listener.onStart. Every step checks the started flag. Example: periods of 1000 and
 * 4000 scan from 0 to 1000 ms, pause until 5000, then scan again to 6000.
 */
package scanner;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import bluetooth.BluetoothAdapterWrapper;
import logger.SensorLogger;

/**
 * Cycled raw BLE scanning: scans for scanPeriod ms, pauses betweenScanPeriod ms, then scans again,
 * handing every advertisement to the listener.
 */
public class BleScanner {
    private final long scanPeriod;
    private final long betweenScanPeriod;
    private final ScanListener listener;
    private BluetoothAdapterWrapper adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner leScanner;
    private boolean started = false;

    /**
     * Every result reaches the listener, including one with no scan record, which passes null raw
     * data. The time is the wall clock at delivery.
     */
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] raw = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
            listener.onScan(result.getDevice(), result.getRssi(), raw, System.currentTimeMillis());
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
            if (started) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked so that a restart already queued does nothing once started is
                        // false.
                        if (started) {
                            startLeScan();
                        }
                    }
                }, betweenScanPeriod);
            }
        }
    };

    private BleScanner(long scanPeriod, long betweenScanPeriod, ScanListener listener, BluetoothAdapterWrapper adapter) {
        this.scanPeriod = scanPeriod;
        this.betweenScanPeriod = betweenScanPeriod;
        this.listener = listener;
        this.adapter = adapter;
    }

    /**
     * Passes only the periods, listener and adapter to the constructor; each call returns a new
     * scanner.
     */
    public static BleScanner create(Context context, long scanPeriod, long betweenScanPeriod, boolean backgroundFlag,
                                    ScanListener listener, BluetoothAdapterWrapper adapter) {
        return new BleScanner(scanPeriod, betweenScanPeriod, listener, adapter);
    }

    public void startScan() {
        // Ignored while started, so repeated calls do not stack cycles.
        if (!started) {
            started = true;
            startLeScan();
        }
    }

    private void startLeScan() {
        leScanner = adapter != null ? adapter.getLeScanner() : null;
        if (leScanner == null) {
            SensorLogger.debug("BleScanner: no LE scanner (Bluetooth off)");
            // Resetting started lets a later startScan try again. A null adapter, as after
            // release, takes this path too.
            started = false;
            return;
        }
        try {
            leScanner.startScan(callback);
        } catch (SecurityException e) {
            SensorLogger.debug("BleScanner: " + e.getMessage());
            started = false;
            return;
        }
        // Runs only after the scan has begun, once per cycle.
        listener.onStart();
        handler.postDelayed(cycle, scanPeriod);
    }

    private void stopLeScan() {
        if (leScanner != null) {
            try {
                leScanner.stopScan(callback);
            } catch (SecurityException | IllegalStateException e) {
                SensorLogger.debug("BleScanner: " + e.getMessage());
            }
            leScanner = null;
        }
    }

    public void stop() {
        started = false;
        // Drops the pending cycle or restart before the scanner is stopped.
        handler.removeCallbacksAndMessages(null);
        stopLeScan();
    }

    public void release() {
        stop();
        // After release, startScan finds no adapter and logs instead of scanning.
        adapter = null;
    }
}
