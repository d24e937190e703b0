package com.galvetro.sdk.v2.modules.location

import android.os.Looper
import android.os.SystemClock
import com.galvetro.sdk.corelocation.Floor
import com.galvetro.sdk.corelocation.PositioningListener
import com.galvetro.sdk.corelocation.VenueAwareLocation
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.model.LocationData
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

/** The location manager turns a positioning-engine fix into LocationData through the sections DB. */
@RunWith(RobolectricTestRunner::class)
class DefaultLocationManagerTest {
    private lateinit var server: V2VenueServer

    @Before
    fun setUp() {
        server = V2VenueServer().start()
        V2Session.login(server)
        GalvetroSDK.galvetroApiClient.prepareSectionsApi()
        assertTrue(V2Session.runBatch())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Hands the fix to the listener the manager gives its engine, and waits on the main looper. */
    private fun deliver(manager: DefaultLocationManager, fix: VenueAwareLocation): List<LocationData> {
        val got = ArrayList<LocationData>()
        manager.setCallback(object : LocationManagerCallback {
            override fun onStateChanged(state: String) {}
            override fun onLocationUpdated(location: LocationData) { got.add(location) }
        })
        val field = DefaultLocationManager::class.java.getDeclaredField("myPositioningEnginerListener")
        field.isAccessible = true
        (field.get(manager) as PositioningListener).onLocationUpdated(fix)
        val end = System.currentTimeMillis() + 5000
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return got
    }

    @Test
    fun fixOnKnownFloorReachesCallbackWithZoneAndLevel() {
        val manager = DefaultLocationManager(RuntimeEnvironment.getApplication())
        val fix = VenueAwareLocation(22.0005, 114.0005, 3.0, Floor("A-1", "1/F", 1, "A"), SystemClock.elapsedRealtime())
        val got = deliver(manager, fix).single()
        assertEquals("A", got.zoneCode)
        assertEquals(1, got.levelInt)
        assertEquals(22.0005, got.latitude, 0.0)
        assertEquals(got, manager.getLastLocation())
    }

    @Test
    fun fixOnUnknownFloorIsDropped() {
        val manager = DefaultLocationManager(RuntimeEnvironment.getApplication())
        val fix = VenueAwareLocation(22.0, 114.0, 3.0, Floor("Z-9", "9/F", 9, "Z"), SystemClock.elapsedRealtime())
        assertTrue(deliver(manager, fix).isEmpty())
    }
}
