/*
 * Drives the positioning engine built from the site-signals fingerprint zip by feeding it Wi-Fi
 * and beacon scans directly and checking the fixes it reports. setUp builds and starts one engine
 * per test, keeps its venue model for converting image coordinates to longitude and latitude, and
 * collects every fix in a list; tearDown stops the engine. awaitUpdate polls that list, and
 * metresFrom measures a fix against a reference point given in image coordinates.
 */
package com.galvetro.sdk.corelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PositioningEngineTest {
    /**
     * A copy-on-write list, because the engine may report fixes on another thread while the test
     * thread reads the list.
     */
    private final List<VenueAwareLocation> updates = new CopyOnWriteArrayList<>();
    private PositioningEngine engine;
    private VenueFingerprint fingerprint;

    @Before
    public void setUp() throws Exception {
        PositioningEngineFactory.Options options = new PositioningEngineFactory.Options();
        options.fingerprintFile = new File(getClass().getResource("/v1venue/sitesignals.zip").toURI());
        engine = PositioningEngineFactory.createEngine(RuntimeEnvironment.getApplication(), options);
        // The cast assumes the factory returns a PositioningEngine2; the tests also use that cast
        // to call onWifiScan and onBeaconScan directly instead of scanning.
        fingerprint = ((PositioningEngine2) engine).venueModel;
        // The listener is set before start so that no early fix is lost.
        engine.setPositioningListener(updates::add);
        engine.start();
    }

    @After
    public void tearDown() {
        engine.stop();
    }

    @Test
    public void wifiScanGivesALocationOnItsFloorNearTheReferencePointAndStopEndsUpdates() throws Exception {
        // what the level-2 reference point at image (30, 10) hears
        ((PositioningEngine2) engine).onWifiScan(new WifiScanResult(1000, Arrays.asList(
                new WifiScanResult.AccessPoint("AA:BB:CC:00:00:11", -70.3, 2412),
                new WifiScanResult.AccessPoint("AA:BB:CC:00:00:12", -70.3, 2437),
                new WifiScanResult.AccessPoint("AA:BB:CC:00:00:13", -66.4, 2462))));

        VenueAwareLocation location = awaitUpdate();
        assertEquals("F2", location.floor.id);
        // The fix must be within 10 m of the reference point whose signal levels were fed in.
        assertTrue(metresFrom(location, 30, 10, location.floor) < 10);

        engine.stop();
        assertFalse(engine.isRunning());
        // Updates are counted after stop, and a scan fed in afterwards must not add any within 300
        // ms.
        int count = updates.size();
        ((PositioningEngine2) engine).onWifiScan(new WifiScanResult(3000, Arrays.asList(
                new WifiScanResult.AccessPoint("AA:BB:CC:00:00:01", -63.6, 2412))));
        // A fixed wait, since there is no event to wait for when nothing should arrive.
        Thread.sleep(300);
        assertEquals(count, updates.size());
    }

    @Test
    public void beaconSightingPlacesTheUserAtTheBeacon() throws Exception {
        ((PositioningEngine2) engine).onBeaconScan(new BeaconScanResult(
                "f7826da6-4fa2-4e98-8024-bc5b71e0893e", 1, 1, "D0:00:00:00:00:01", -60, 1000));

        VenueAwareLocation location = awaitUpdate();
        assertEquals("F1", location.floor.id);
        // The fix must be within 5 m of image (10, 10) on F1, the position the test expects for
        // this beacon.
        assertTrue(metresFrom(location, 10, 10, location.floor) < 5);
    }

    private VenueAwareLocation awaitUpdate() throws InterruptedException {
        // Polls at most 50 times at 100 ms, about 5 s, and stops as soon as one fix arrives.
        for (int i = 0; i < 50 && updates.isEmpty(); i++) Thread.sleep(100);
        assertFalse("no location", updates.isEmpty());
        // Returns the earliest fix; later ones are not checked.
        return updates.get(0);
    }

    private double metresFrom(VenueAwareLocation location, double imgX, double imgY, Floor floor) {
        double[] lngLat = fingerprint.imgToLngLat(imgX, imgY, floor);
        float[] d = new float[1];
        // imgToLngLat returns longitude first, so index 1 is passed as latitude; distanceBetween
        // writes the metres into d[0].
        Location.distanceBetween(location.latitude, location.longitude, lngLat[1], lngLat[0], d);
        return d[0];
    }
}
