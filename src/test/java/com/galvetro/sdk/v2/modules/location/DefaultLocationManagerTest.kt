/*
 * Runs DefaultLocationManager after logging in to the v2 venue server and syncing sections and
 * POIs, because fixes are mapped to zones and levels through the synced sections. One test lets
 * the manager run its own engine on simulated Wi-Fi scan results, then checks the first fix and
 * the shutdown. The other pushes a fix straight into the manager's engine listener. Callbacks
 * arrive on the main looper, so the helpers idle that looper while they wait.
 */
package com.galvetro.sdk.v2.modules.location

import android.location.Location
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import com.galvetro.sdk.corelocation.Floor
import com.galvetro.sdk.corelocation.PositioningListener
import com.galvetro.sdk.corelocation.VenueAwareLocation
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.model.LocationData
import com.galvetro.sdk.v2.extensions.pois.api.preparePoisApi
import com.galvetro.sdk.v2.extensions.sections.api.prepareSectionsApi
import com.galvetro.sdk.v2.stub.V2VenueServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The location manager runs the venue's positioning engine on the device and turns its fixes into LocationData through the sections DB. */
@RunWith(RobolectricTestRunner::class)
class DefaultLocationManagerTest {
    private lateinit var server: V2VenueServer

    @Before
    fun setUp() {
        server = V2VenueServer().start()
        V2Session.login(server)
        GalvetroSDK.galvetroApiClient.prepareSectionsApi()
        GalvetroSDK.galvetroApiClient.preparePoisApi()
        // The batch must succeed before any test runs.
        assertTrue(V2Session.runBatch())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun listen(manager: DefaultLocationManager): List<LocationData> {
        // A plain ArrayList is enough because callbacks run on the main looper, which this test
        // thread idles itself.
        val got = ArrayList<LocationData>()
        manager.setCallback(object : LocationManagerCallback {
            override fun onStateChanged(state: String) {}
            override fun onLocationUpdated(location: LocationData) { got.add(location) }
        })
        return got
    }

    /** Hands the fix to the listener the manager gives its engine, and waits on the main looper. */
    private fun deliver(manager: DefaultLocationManager, fix: VenueAwareLocation): List<LocationData> {
        val got = listen(manager)
        // Reads the private listener field by this exact name, so renaming the field breaks the
        // test.
        val field = DefaultLocationManager::class.java.getDeclaredField("myPositioningEnginerListener")
        field.isAccessible = true
        (field.get(manager) as PositioningListener).onLocationUpdated(fix)
        return await(got)
    }

    /** Waits up to 10 s on the main looper for a location. */
    private fun await(got: List<LocationData>): List<LocationData> {
        val end = System.currentTimeMillis() + 10_000
        // Returns as soon as a fix arrives, or after 10 s with an empty list, and leaves the
        // checks to the caller.
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, which is where the manager delivers its
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return got
    }

    @Test
    fun startedOnTheVenueItLocatesTheDeviceOnTheFloorWhoseWifiItHearsUntilStopped() {
        val app = RuntimeEnvironment.getApplication()
        // The scan results are set before start, so the first scan the manager reads already holds
        // them.
        V2Session.hearFirstFloorWifi()
        val manager = DefaultLocationManager(app)
        val got = listen(manager)
        manager.start()

        val location = await(got).first()
        assertEquals("A", location.zoneCode)
        assertEquals(1, location.levelInt)
        val metres = FloatArray(1)
        // image (80, 20) is in metres from the venue's NW corner
        Location.distanceBetween(location.latitude, location.longitude, 22.001 - 20 / 110574.0, 114.0 + 80 / 103215.5, metres)
        assertTrue(metres[0] < 10)
        // getLastLocation holds the fix that was just delivered to the callback.
        assertEquals(location, manager.getLastLocation())

        manager.stop()
        // stop releases the scan-results receiver; this is polled because the release may happen
        // after stop returns.
        V2Session.waitUntil { shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) } }
    }

    @Test
    fun fixOnUnknownFloorIsDropped() {
        val manager = DefaultLocationManager(RuntimeEnvironment.getApplication())
        // Zone Z, level 9, is not among the synced sections.
        val fix = VenueAwareLocation(22.0, 114.0, 3.0, Floor("Z-9", "9/F", 9, "Z"), SystemClock.elapsedRealtime())
        // No LocationData comes out, so await runs its full 10 s here.
        assertTrue(deliver(manager, fix).isEmpty())
    }
}
