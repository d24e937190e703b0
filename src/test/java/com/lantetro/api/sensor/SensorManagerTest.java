/*
 * Exercises SensorManager's BLE and location paths under Robolectric. BeaconScannerTest's Recorder
 * serves as the BLE listener, and loc records location ids and callback outcomes in locations.
 * Sensors either come from shadowed system services, started through startBle or startLoc, or are
 * pushed in with transferBle and transferLoc on a manager built with no arguments. Each test calls
 * destroy at its end, and the last test drives the permission panel through a denial and back.
 */
package com.lantetro.api.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.beacon.BeaconScannerTest;

import com.lantetro.api.bean.LocationBean;
import com.lantetro.api.callback.CommandCallback;
import com.lantetro.api.listener.OnLocSensorListener;
import com.lantetro.api.view.LanteTroDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ranging.Beacon;

@RunWith(RobolectricTestRunner.class)
public class SensorManagerTest {
    /**
     * Built and taken through setup once per test, since JUnit makes a new instance of the class
     * for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BeaconScannerTest.Recorder ble = new BeaconScannerTest.Recorder();
    /**
     * Holds, in arrival order, the id passed to onData, or else the success text or fail:-prefixed
     * failure from onCallBack.
     */
    private final List<String> locations = new ArrayList<>();

    private final OnLocSensorListener loc = new OnLocSensorListener() {
        @Override
        public void onData(String id, LocationBean data) {
            locations.add(id);
        }

        @Override
        public void onCallBack(CommandCallback callback, String success, String fail) {
            // A null success is recorded as fail: plus the failure text, so both outcomes land in
            // the same list.
            locations.add(success != null ? success : "fail:" + fail);
        }

        @Override
        public void onSignalChange(String id, boolean signal) {
        }

        @Override
        public void onStatusChange(String id, boolean connected) {
        }
    };

    /**
     * The provider string given here is the id that onData is expected to report for this fix.
     */
    private static Location fix(String provider) {
        Location l = new Location(provider);
        l.setLatitude(22.3);
        l.setLongitude(114.17);
        return l;
    }

    @Test
    public void startBleScansAndPassesBeaconsToTheListener() {
        // With Bluetooth on, startBle reports success through the listener's results before any
        // beacon is seen.
        shadowOf(BeaconScannerTest.bluetoothAdapter()).setEnabled(true);
        SensorManager manager = new SensorManager(activity, false);
        manager.setOnBleSensorListener(ble);
        manager.startBle(new CommandCallback() {
            @Override
            public void onResult(String value) {
            }
        });
        assertEquals("Start Beacon Success!", ble.results.get(0));

        // Feeds one iBeacon advertisement with major 7 through the shadowed scanner, and the
        // listener then receives a batch of beacons.
        BeaconScannerTest.advertise(BeaconScannerTest.iBeacon(7, 8, -65), 1100);
        assertFalse(ble.data.isEmpty());
        // data holds batches, so get(0).get(0) is the first beacon of the first batch.
        assertEquals(7, ble.data.get(0).get(0).getMajor());
        manager.destroy();
    }

    @Test
    public void startBleWithBluetoothOffFails() {
        // With Bluetooth off, startBle reports exactly one result, a failure prefixed with fail:.
        shadowOf(BeaconScannerTest.bluetoothAdapter()).setEnabled(false);
        SensorManager manager = new SensorManager(activity, false);
        manager.setOnBleSensorListener(ble);
        manager.startBle(new CommandCallback() {
            @Override
            public void onResult(String value) {
            }
        });
        assertEquals(1, ble.results.size());
        assertTrue(ble.results.get(0).startsWith("fail:"));
        manager.destroy();
    }

    @Test
    public void startLocPassesLocationFixes() {
        // startLoc needs fine location granted and the GPS provider enabled before a fix can
        // arrive.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SensorManager manager = new SensorManager(activity, false);
        manager.setOnLocSensorListener(loc);
        manager.startLoc(null);
        shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER));
        // The simulated fix reaches the listener through the main looper, so it is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locations.toString(), locations.contains(LocationManager.GPS_PROVIDER));
        manager.destroy();
    }

    @Test
    public void pushedBeaconsAndLocationsReachTheListenersOnlyWhileStarted() {
        // Built with no activity, this manager gets data only through transferLoc and transferBle.
        SensorManager manager = new SensorManager();
        manager.setOnBleSensorListener(ble);
        manager.setOnLocSensorListener(loc);
        // A location pushed before startLoc is dropped, so nothing is recorded.
        manager.transferLoc(fix("push"));
        assertTrue(locations.isEmpty());

        // startLoc accepts a null callback. After it, the same push is delivered with "push" as
        // its id.
        manager.startLoc(null);
        manager.transferLoc(fix("push"));
        assertEquals(Collections.singletonList("push"), locations);

        manager.startBle(null);
        manager.transferBle(Collections.singletonList(new Beacon(BeaconScannerTest.UUID, 3, 4, -59, -70, null)));
        // The pushed beacon passes through the scan thread's looper and then the main looper, so
        // both are idled in that order before the listener's batch is checked.
        shadowOf(app.beacon.BeaconScanThread.instance.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ble.data.get(0).get(0).getMinor());
        manager.destroy();
    }

    @Test
    public void permissionPanelAsksForWhatIsMissing() {
        shadowOf(BeaconScannerTest.bluetoothAdapter()).setEnabled(false);
        // Built with true while Bluetooth is off, the manager shows its LanteTroDialog panel
        // straight away.
        SensorManager manager = new SensorManager(activity, true);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LanteTroDialog && shown.isShowing());
        LanteTroDialog panel = (LanteTroDialog) shown;

        // Clicking the permission row requests permissions with request code 9111, which is then
        // fed back into onRequestPermissionsResult.
        panel.permissionRow.performClick();
        assertEquals(9111, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denied fine-location result hides the panel and shows an explaining AlertDialog in its
        // place.
        manager.onRequestPermissionsResult(9111, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(panel.isShowing());
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());

        // The negative button brings the panel back once the posted work has run.
        explain.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShowing());
        manager.destroy();
    }
}
