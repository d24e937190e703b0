/*
 * Exercises DataApi features that work on data from a finished sync against the venue test server.
 * These cover routing between POIs across levels, nearest item, node and occupant lookups, binding
 * a device, and view-event reporting with its upload. They also cover nearby users, location
 * engine downloads with a version change, and a failed later sync. setUp starts the server, builds
 * the SDK on it and requires a successful sync; tearDown closes the server. Several tests start a
 * second DataApi on the same server to see what a fresh instance reads. Helpers change the
 * server's venue JSON and read a Nearby's user by reflection, and the tests wait with latches or
 * by polling.
 */
package com.galvetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvetro.sdk.data.db.realm.Nearby;
import com.galvetro.sdk.data.db.realm.Poi;
import com.galvetro.sdk.data.model.VenueLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import venueserver.V1VenueServer;

@RunWith(RobolectricTestRunner.class)
public class DataApiJobsTest {
    private V1VenueServer server;
    private DataApi api;

    @Before
    public void setUp() throws Exception {
        server = VenueTestSupport.startServer();
        api = VenueTestSupport.initSdk(server);
        assertTrue(VenueTestSupport.sync(api));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void routesBetweenPoisOnTwoLevelsThroughTheLift() {
        List<NavigationPath> path = api.getPoiToPoiPath(api.getPoiByCode("P1"), api.getPoiByCode("P3"));

        // Two legs, one per level: the first on level 1 in zone A, the second on level 2, reached
        // by lift.
        assertEquals(2, path.size());
        assertEquals(1, path.get(0).level);
        assertEquals("A", path.get(0).zone);
        assertEquals(2, path.get(1).level);
        assertEquals("lift", path.get(1).usedConveyorType);
        // the level-2 leg ends at the pharmacy's node (lng, lat pairs)
        double[] last = path.get(1).lnglats;
        // The tolerance is 1e-9, so the leg must end exactly on the stored node's coordinates.
        assertEquals(114.17050, last[last.length - 2], 1e-9);
        assertEquals(22.30010, last[last.length - 1], 1e-9);
    }

    @Test
    public void findsTheNearestItemOnTheSameLevel() {
        // 3 m from the cafe on level 1; the pharmacy on level 2 lies below, 13 m away by the floor rule
        VenueLocation here = new VenueLocation(22.30000, 114.17023, 1, "A");
        // Occupants are included and MATCH_LEVEL is off, so the level-2 item stays a candidate and
        // the distance rule has to favour the cafe.
        Map<DataApi.FindOptions, Object> find = new HashMap<>();
        find.put(DataApi.FindOptions.FIND_OCCUPANT, true);
        find.put(DataApi.FindOptions.MATCH_LEVEL, false);

        // Within 30 the nearest item is P2, the cafe on the same level.
        assertEquals("P2", ((Poi) api.findNearestItem(here, 30, find)).getCode());
        // Within 10 of the same point, the nearest node is n2.
        assertEquals("n2", api.findNearestNodeNum(here, 10));
        // A point 0.001 degree further in both latitude and longitude, over 100 m away, finds no
        // occupant within 30.
        assertNull(api.findNearestOccupant(new VenueLocation(22.30100, 114.17100, 1, "A"), 30));
    }

    @Test
    public void boundDeviceIsFetchedOnTheNextSync() throws Exception {
        // Released only when setDevice reports success, so a failure shows up as a timeout.
        CountDownLatch bound = new CountDownLatch(1);
        api.setDevice("kiosk-1", new DataApi.SingleDataUpdateCallback() {
            @Override public void onFinished() { bound.countDown(); }
            @Override public void onFailed() { }
        });
        assertTrue(bound.await(10, TimeUnit.SECONDS));
        // This instance does not pick the binding up at once; getDevice stays null until a later
        // sync fetches it.
        assertNull(api.getDevice());

        // A new instance on the same server syncs, then reads the bound device.
        DataApi next = VenueTestSupport.initSdk(server);
        assertTrue(VenueTestSupport.sync(next));

        assertEquals("kiosk-1", next.getDevice().getCode());
    }

    @Test
    public void dropsARepeatWithinFiveSecondsAndUploadsTheBatch() throws Exception {
        // Three view events 500 ms apart: the second P2 falls within five seconds of the first and
        // is dropped, leaving P2 and P3.
        api.reportViewPoiEvent(api.getPoiByCode("P2"));
        Thread.sleep(500);
        api.reportViewPoiEvent(api.getPoiByCode("P2"));
        Thread.sleep(500);
        api.reportViewPoiEvent(api.getPoiByCode("P3"));
        Thread.sleep(500);

        // After this call the server is expected to receive exactly one upload holding the kept
        // events.
        api.aggregateReport(true);

        JsonObject batch = awaitUpload();
        assertEquals("analytics", batch.get("upload_path").getAsString());
        JsonArray data = batch.getAsJsonArray("data");
        // Two of the three reports remain, one of them for P3.
        assertEquals(2, data.size());
        assertTrue(data.toString().contains("P3"));
    }

    @Test
    public void findsNearbyUsersNearestFirst() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<Nearby> found = new ArrayList<>();
        // The callback receives an error and the sorted list; it copies the list and releases the
        // latch.
        api.getNearby(new VenueLocation(22.30000, 114.17000, 1, "A"), "staff", (err, sorted) -> {
            found.addAll(sorted);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // Cai is 1 m away but on level 2
        assertEquals(2, found.size());
        assertEquals("Ann Lee", user(found.get(0)));
        assertEquals("Bob Chan", user(found.get(1)));
    }

    @Test
    public void downloadsTheLocationEngineData() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch opens only on onFinished, so a failed download ends in a timeout.
        api.addCallback(new DataApi.DataUpdateCallback() {
            @Override public void onFinished() { done.countDown(); }
            @Override public void onFailed() { }
            @Override public void onProgress(int value) { }
        });

        api.scheduleLocationEngineUpdate();

        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The downloaded fingerprint file must exist and be non-empty.
        assertNotNull(api.getFingerprintFile());
        assertTrue(api.getFingerprintFile().length() > 0);
    }

    @Test
    public void downloadsLocationEngineDataAgainWhenItsVersionGoesFrom9To10() throws Exception {
        // Version 9 is downloaded first, then version 10 by a new SDK instance; each wait ends
        // when that download finishes or fails.
        setVenue("location_engine_version", "9");
        awaitLocationEngine(api);
        setVenue("location_engine_version", "10");
        awaitLocationEngine(VenueTestSupport.initSdk(server));

        // 9 and 10 order differently as text than as numbers, so two downloads show the change was
        // seen as a new version.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("sitesignals.zip")).count());
    }

    @Test
    public void failedSyncKeepsTheStoredMapFile() throws Exception {
        // The map text stored by the setUp sync, read before the failing sync runs.
        String geoJson = api.readGeoJsonText();
        assertFalse(geoJson.isEmpty());
        // An updated_at one day (86400000 ms) ahead of now makes the server's venue look newer, so
        // the next sync tries to fetch it again.
        setVenue("updated_at", String.valueOf(System.currentTimeMillis() + 86400000L));
        // Requests for paths.json now fail, so the new sync breaks partway.
        server.failPath("paths.json");
        DataApi next = VenueTestSupport.initSdk(server);

        VenueTestSupport.sync(next);
        // The status reports ready but not updated, and the map text read earlier is still
        // returned.
        assertEquals(DataApi.DataStatus.READY_NOTUPDATED, next.getDataStatus());
        assertEquals(geoJson, next.readGeoJsonText());
    }

    /**
     * Writes a key into the server's private venue JSON by reflection, so later requests see the
     * changed value.
     */
    private void setVenue(String key, String value) throws Exception {
        Field f = V1VenueServer.class.getDeclaredField("venue");
        f.setAccessible(true);
        ((JsonObject) f.get(server)).addProperty(key, value);
    }

    /**
     * Either callback releases the latch, so only a wait longer than 20 s fails the test.
     */
    private static void awaitLocationEngine(DataApi dataApi) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        dataApi.addCallback(new DataApi.DataUpdateCallback() {
            @Override public void onFinished() { done.countDown(); }
            @Override public void onFailed() { done.countDown(); }
            @Override public void onProgress(int value) { }
        });
        dataApi.scheduleLocationEngineUpdate();
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private JsonObject awaitUpload() throws InterruptedException {
        // Polls up to 100 times, 100 ms apart (about 10 s), then requires exactly one upload.
        for (int i = 0; i < 100 && server.uploads().isEmpty(); i++) Thread.sleep(100);
        assertEquals(1, server.uploads().size());
        return server.uploads().get(0);
    }

    /**
     * Reads a Nearby's private user field by reflection and returns that user's display name.
     */
    private static String user(Nearby n) throws Exception {
        Field f = Nearby.class.getDeclaredField("user");
        f.setAccessible(true);
        return ((com.galvetro.sdk.data.db.realm.User) f.get(n)).getDisplayName();
    }
}
