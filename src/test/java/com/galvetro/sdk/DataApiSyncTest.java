/*
 * Checks a full sync from the venue test server into the SDK store and what the query methods
 * return afterwards, and also a sync that fails on path data. Each test starts a new server and
 * builds the SDK on it. The first registers a progress callback before syncing and reads the venue
 * data back. The second makes paths.json fail and checks the status and that nothing from the
 * failed sync is kept.
 */
package com.galvetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galvetro.sdk.data.db.realm.Poi;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import venueserver.V1VenueServer;

@RunWith(RobolectricTestRunner.class)
public class DataApiSyncTest {
    private V1VenueServer server;

    @Before
    public void setUp() throws Exception {
        server = VenueTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void syncStoresTheVenueAndReportsProgress() throws Exception {
        DataApi api = VenueTestSupport.initSdk(server);
        List<Integer> progress = new ArrayList<>();
        // Records each progress value; the finish and fail callbacks stay empty because the return
        // value of sync reports the outcome.
        api.addDataUpdateCallback(new DataApi.DataUpdateCallback() {
            @Override public void onFinished() { }
            @Override public void onFailed() { }
            @Override public void onProgress(int value) { progress.add(value); }
        });

        // sync returns true when the whole venue has been stored.
        assertTrue(VenueTestSupport.sync(api));

        assertEquals(DataApi.DataStatus.READY_UPDATED, api.getDataStatus());
        assertFalse(progress.isEmpty());
        assertEquals("Cafe", api.getPoiByCode("P2").getName().getEn());
        assertEquals(2, api.getLevels().size());
        assertEquals("Level 2", api.getLevelByCode("A2").getName().getEn());
        // The food category matches only P2.
        assertEquals(Arrays.asList("P2"), codes(api.getPoisByCategories(Arrays.asList("food"))));
        // The two searches, with the third argument false and then true, return P3 for pharm and
        // P1 for front.
        assertEquals(Arrays.asList("P3"), codes(api.getPoisBySearch("pharm", null, false)));
        assertEquals(Arrays.asList("P1"), codes(api.getPoisBySearch("front", null, true)));
        assertEquals("Clock Tower", api.getLandmarks().get(0).getName().getEn());
        assertEquals(1, api.getOffices().size());
        assertEquals(1, api.getSections().size());
        assertEquals(1, api.getDeviceList().size());
        // Icons come back keyed by category code, and the food entry must be a real file.
        Map<String, File> icons = api.getAllCategoryIconFile();
        assertTrue(icons.get("food").isFile());
        assertNotNull(api.getNotifications().get(0).getTitle());
    }

    @Test
    public void failedSyncRollsBackAndReportsFailure() throws Exception {
        // Set before the SDK is built, so its first sync hits the failing path.
        server.failPath("paths.json");
        DataApi api = VenueTestSupport.initSdk(server);

        // sync returns false when one download fails.
        assertFalse(VenueTestSupport.sync(api));

        assertEquals(DataApi.DataStatus.FAILED, api.getDataStatus());
        // POIs and levels arrived before the path data failed: the transaction dropped them.
        assertTrue(api.getPois().isEmpty());
        assertTrue(api.getLevels().isEmpty());
    }

    /**
     * Maps POIs to their codes in list order, so results can be compared with Arrays.asList.
     */
    static List<String> codes(List<Poi> pois) {
        List<String> out = new ArrayList<>();
        for (Poi p : pois) out.add(p.getCode());
        return out;
    }
}
