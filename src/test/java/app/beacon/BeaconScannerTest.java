/*
 * Robolectric tests of BeaconScanner in its two modes. Each test builds iBeacon scan results by
 * hand and hands them to the callbacks registered with the shadow LE scanner. It then advances the
 * main looper and the BeaconScanThread looper so that periods and windows close. A Recorder
 * listener collects every batch the scanner reports, and the assertions read it. scannerWithThread
 * has to run before advertise, because advertise reads BeaconScanThread.instance.
 */
package app.beacon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lantetro.api.bean.BeaconBean;
import com.lantetro.api.callback.CommandCallback;
import com.lantetro.api.enums.ScanEnum;
import com.lantetro.api.listener.OnBleSensorListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeaconScannerTest {
    /**
     * Written into each advertisement built here and expected back as the reported beacon's UUID.
     */
    public static final String UUID = "fda50693-a4e2-4fb1-afcf-c6eb07647825";

    /** An iBeacon advertisement as the LE scanner reports it. */
    public static ScanResult iBeacon(int major, int minor, int rssi) {
        // The 30 bytes go to ScanRecord.parseFromBytes; the fixed header bytes are set as given,
        // the UUID fills bytes 9 to 24, the major fills 25 and 26, and the minor fills 27 and 28.
        byte[] rec = new byte[30];
        rec[0] = 2; rec[1] = 1; rec[2] = 6;
        rec[3] = 26; rec[4] = (byte) 0xff; rec[5] = 0x4c; rec[6] = 0; rec[7] = 2; rec[8] = 0x15;
        String hex = UUID.replace("-", "");
        // Each pair of hex digits of the UUID without dashes becomes one byte, so 32 digits fill
        // 16 bytes.
        for (int i = 0; i < 16; i++) {
            rec[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Big-endian, keeping only the low 16 bits: a major of 10 gives bytes 0 and 10.
        rec[25] = (byte) (major >> 8); rec[26] = (byte) major;
        rec[27] = (byte) (minor >> 8); rec[28] = (byte) minor;
        rec[29] = (byte) -59;
        // The device address is fixed, so every built result comes from the same remote device;
        // rssi becomes the result's signal strength and the timestamp is zero.
        return new ScanResult(bluetoothAdapter().getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(rec), rssi, 0L);
    }

    public static BluetoothAdapter bluetoothAdapter() {
        Application app = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Delivers a scan result to every LE scan running, then lets the periods and the scan thread run. */
    public static void advertise(ScanResult result, long ms) {
        report(result);
        BeaconScanThread thread = BeaconScanThread.instance;
        shadowOf(thread.getLooper()).idle(); // the frames start their window before the clock moves on
        // Advances the main looper's clock by ms and runs what was posted in that span; the scan
        // thread is idled again afterwards so that work those tasks handed it also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(thread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's part: every running LE scan sees the advertisement. */
    public static void report(ScanResult result) {
        // Only callbacks registered with the shadow scanner receive the result, so with no scan
        // started the loop does nothing.
        for (ScanCallback callback : shadowOf(bluetoothAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * Each onData batch is kept as one entry, and each command result is kept as its success text
     * or as fail: followed by the failure.
     */
    public static class Recorder implements OnBleSensorListener {
        public final List<List<BeaconBean>> data = new ArrayList<>();
        public final List<String> results = new ArrayList<>();

        @Override
        public void onData(List<BeaconBean> beacons) {
            data.add(beacons);
        }

        @Override
        public void onCallBack(CommandCallback callback, String success, String fail) {
            results.add(success != null ? success : "fail:" + fail);
        }

        @Override
        public void onSignalChange(boolean change, boolean signal) {
        }

        @Override
        public void onStatusChange(boolean change, boolean connected) {
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // Each test starts with the shadow adapter enabled.
        shadowOf(bluetoothAdapter()).setEnabled(true);
    }

    /** The scan thread as SensorManager.startBle sets it up. */
    private BeaconScanner scannerWithThread(ScanEnum mode) {
        BeaconScanner scanner = new BeaconScanner(RuntimeEnvironment.getApplication(), mode, false);
        scanner.setSensorListener(recorder);
        // A fresh thread shares the scanner's data store and listener and is published as
        // BeaconScanThread.instance; it is started only after those fields are set.
        BeaconScanThread thread = new BeaconScanThread();
        BeaconScanThread.instance = thread;
        thread.dataStore = scanner.dataStore;
        thread.beaconListener = scanner.beaconListener;
        thread.start();
        return scanner;
    }

    @Test
    public void rangeModeReportsTheBeaconsOfEachPeriod() {
        BeaconScanner scanner = scannerWithThread(ScanEnum.Range);
        // The scanner's own notifier is registered before ranging starts, so the results of the
        // first period reach the recorder.
        scanner.beaconRanger.addRangeNotifier(scanner.rangeNotifier);
        scanner.beaconRanger.startRanging(BeaconScanner.DEFAULT_REGION);

        // One advertisement with major 10 and minor 20, followed by 1100 ms of clock.
        advertise(iBeacon(10, 20, -70), 1100);

        assertEquals(1, recorder.data.size());
        BeaconBean bean = recorder.data.get(0).get(0);
        assertEquals(UUID, bean.getUuid());
        assertEquals(10, bean.getMajor());
        assertEquals(20, bean.getMinor());
        scanner.stopScan(null);
    }

    @Test
    public void scannerModeGathersRawFramesPerWindowAndFiltersByUuid() {
        BeaconScanner scanner = scannerWithThread(ScanEnum.Scanner);
        // With only a UUID in the filter that the advertisement does not carry, the first window
        // reports nothing.
        scanner.dataStore.uuids.add("00000000-0000-0000-0000-000000000000");
        scanner.bleScanner.startScan();
        advertise(iBeacon(1, 2, -60), 1000);
        assertEquals(0, recorder.data.size());

        // Once the filter is cleared, two frames of one beacon at -60 and -80 fall in the same
        // window and come back as a single beacon with RSSI -70, midway between them.
        scanner.dataStore.uuids.clear();
        // Reported without moving the clock, so this frame and the next one share a window.
        report(iBeacon(1, 2, -60));
        advertise(iBeacon(1, 2, -80), 1000);
        assertEquals(1, recorder.data.size());
        assertEquals(1, recorder.data.get(0).size());
        assertEquals(-70, recorder.data.get(0).get(0).getRssi());
        scanner.stopScan(null);
    }
}
