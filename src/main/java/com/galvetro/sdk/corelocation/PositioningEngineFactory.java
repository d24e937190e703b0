/*
 * Loads the fingerprint and beacon data, then wraps PositioningEngine2 in a subclass whose start
 * and stop also start and stop a Collector. The Collector turns Wi-Fi broadcasts, BLE
 * advertisements and sensor events into the engine's on… calls. Wi-Fi scanning is driven by a
 * main-looper Handler that reposts itself, and it is cancelled in stop.
 */
package com.galvetro.sdk.corelocation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Makes the venue's positioning engine (PositioningEngine2) from its fingerprint zip and, when
 * given, a beacon manifest file (else the one inside the zip, else none). While started, the engine
 * hears the device through a Collector.
 */
public final class PositioningEngineFactory {
    /**
     * fingerprintFile is required; beaconManifestFile may be null. useGyro is passed both to the
     * engine and to its Collector.
     */
    public static class Options {
        public File fingerprintFile;
        public File beaconManifestFile;
        public boolean useGyro;
    }

    private PositioningEngineFactory() {
    }

    public static PositioningEngine createEngine(Context context, Options options) throws Exception {
        VenueFingerprint fingerprint = new VenueFingerprint.VenueFingerprintLoader(options.fingerprintFile,
                context.getCacheDir()).load();
        // An explicit manifest file takes precedence over one found inside the fingerprint zip.
        BeaconManifest manifest = options.beaconManifestFile != null
                ? new BeaconManifest.Loader(options.beaconManifestFile).load()
                : fingerprint.loadOptionalBeaconManifest();
        // An empty manifest replaces null, so beacon code never sees null and BLE scanning stays
        // off.
        if (manifest == null) {
            manifest = new BeaconManifest(Collections.emptyList());
        }
        return new PositioningEngine2(fingerprint, manifest, options.useGyro) {
            // Field initializers run after the superclass constructor, so beaconManifest is
            // already set here.
            private final Collector collector = new Collector(context.getApplicationContext(), this,
                    !beaconManifest.getBeacons().isEmpty(), options.useGyro);

            @Override
            public void start() {
                // Makes start idempotent; a second call would otherwise register the receiver and
                // sensors again.
                if (isRunning()) return;
                // The engine is started before the collector, so the first samples reach a running
                // engine.
                super.start();
                collector.start();
            }

            @Override
            public void stop() {
                // Calling unregisterReceiver for a receiver that is not registered throws, so stop
                // must only run after start.
                if (!isRunning()) return;
                // The collector is stopped first, so no callbacks arrive after the engine has
                // stopped.
                collector.stop();
                super.stop();
            }
        };
    }

    /**
     * Feeds an engine from the device: the results of each Wi-Fi scan (one asked for every 30 s, as
     * often as Android lets an app scan), iBeacon sightings of a BLE scan when the venue has beacons,
     * and the accelerometer (steps), step detector and counter, rotation vector (heading) and, with
     * useGyro, gyroscope sensors.
     */
    static final class Collector extends ScanCallback implements SensorEventListener {
        private static final long WIFI_SCAN_PERIOD_MS = 30000;
        /**
         * Bluetooth SIG company identifier under which iBeacon data is advertised.
         */
        private static final int APPLE_COMPANY_ID = 0x004C;

        private final Context context;
        private final PositioningEngine2 engine;
        private final boolean useBeacons;
        private final boolean useGyro;
        private final WifiManager wifi;
        private final SensorManager sensors;
        private final BluetoothAdapter bluetooth;
        /**
         * scanWifi runs on the main thread, through this handler.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private BluetoothLeScanner bleScanner;

        private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A false extra means the scan did not complete and the results are stale; a
                // missing extra is treated as updated.
                if (!intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)) return;
                List<WifiScanResult.AccessPoint> accessPoints = new ArrayList<>();
                for (ScanResult r : wifi.getScanResults()) {
                    accessPoints.add(new WifiScanResult.AccessPoint(r.BSSID, r.level, r.frequency));
                }
                // Each scan is stamped with its receipt time, on the same elapsed-realtime clock
                // as the other samples.
                engine.onWifiScan(new WifiScanResult(SystemClock.elapsedRealtime(), accessPoints));
            }
        };

        private final Runnable scanWifi = new Runnable() {
            @Override
            public void run() {
                wifi.startScan();
                // Reposting itself gives one scan request every 30 s until stop removes the
                // callback.
                handler.postDelayed(this, WIFI_SCAN_PERIOD_MS);
            }
        };

        Collector(Context context, PositioningEngine2 engine, boolean useBeacons, boolean useGyro) {
            this.context = context;
            this.engine = engine;
            this.useBeacons = useBeacons;
            this.useGyro = useGyro;
            this.wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            this.sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.bluetooth = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }

        void start() {
            context.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // Runs directly, so the first scan is requested at once rather than after 30 s.
            scanWifi.run();
            if (useBeacons) {
                // null while Bluetooth is off
                bleScanner = bluetooth.getBluetoothLeScanner();
                if (bleScanner != null) bleScanner.startScan(this);
            }
            for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_STEP_DETECTOR,
                    Sensor.TYPE_STEP_COUNTER, Sensor.TYPE_ROTATION_VECTOR}) {
                sensors.registerListener(this, sensors.getDefaultSensor(type), SensorManager.SENSOR_DELAY_GAME);
            }
            if (useGyro) {
                sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                        SensorManager.SENSOR_DELAY_GAME);
            }
        }

        void stop() {
            handler.removeCallbacks(scanWifi);
            context.unregisterReceiver(wifiReceiver);
            // a scan ends by itself when Bluetooth goes off, and stopScan then throws
            if (bleScanner != null && bluetooth.isEnabled()) bleScanner.stopScan(this);
            // Cleared so that a later start fetches the scanner again.
            bleScanner = null;
            // Removes this listener from every sensor it was registered for.
            sensors.unregisterListener(this);
        }

        /** An iBeacon advertises 0x02 0x15, its UUID, major and minor in Apple's manufacturer data. */
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            byte[] data = result.getScanRecord() == null ? null
                    : result.getScanRecord().getManufacturerSpecificData(APPLE_COMPANY_ID);
            // 22 bytes: a 2-byte prefix, a 16-byte UUID, then 2 bytes each for major and minor.
            if (data == null || data.length < 22 || data[0] != 0x02 || data[1] != 0x15) return;
            // ByteBuffer reads big-endian by default, which matches the advertised byte order.
            ByteBuffer b = ByteBuffer.wrap(data);
            // Masking with 0xFFFF reads major and minor as unsigned, so bytes FF FF give 65535
            // rather than -1; nanoseconds are divided by 10^6 to get ms.
            engine.onBeaconScan(new BeaconScanResult(new UUID(b.getLong(2), b.getLong(10)).toString(),
                    b.getShort(18) & 0xFFFF, b.getShort(20) & 0xFFFF, result.getDevice().getAddress(),
                    result.getRssi(), result.getTimestampNanos() / 1000000));
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Android may reuse the values array, so it is copied before being queued.
            SensorSample sample = new SensorSample(event.timestamp / 1000000, event.values.clone());
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    engine.onMotionSample(sample);
                    engine.onAccelSample(sample);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    engine.onGyroSample(sample);
                    break;
                case Sensor.TYPE_STEP_DETECTOR:
                    engine.onStepSample(sample);
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    // The step counter reports a running total as a float, which is cast to int.
                    engine.onStepCount((int) event.values[0]);
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    // the azimuth, degrees from north
                    float[] rotation = new float[9];
                    float[] orientation = new float[3];
                    SensorManager.getRotationMatrixFromVector(rotation, event.values);
                    // orientation[0] is the azimuth in radians (−π..π), so the heading can be
                    // negative; HeadingTracker's circular mean accepts that.
                    SensorManager.getOrientation(rotation, orientation);
                    engine.onHeadingSample(new SensorSample(sample.timestamp,
                            new float[] {(float) Math.toDegrees(orientation[0])}));
                    break;
                default:
                    break;
            }
        }

        /**
         * Accuracy changes are ignored.
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
