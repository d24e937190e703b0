package com.galvetro.sdk.v2

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.ApiCallback
import com.galvetro.sdk.v2.core.auth.Authentication
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.stub.V2VenueServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Test helpers: start the SDK against the venue server as a caller does, run a batch, wait. */
object V2Session {
    /** Starts the venue server and points the app's settings (venue.v2.*) at it, as the start does. */
    @JvmStatic
    fun serveApp(): V2VenueServer {
        val server = V2VenueServer().start()
        // The keys become venue.v2.server, venue.v2.clientId and so on. These JVM-wide properties
        // stay set after the test.
        mapOf("server" to server.baseUrl(), "clientId" to V2VenueServer.CLIENT_ID, "clientSecret" to V2VenueServer.CLIENT_SECRET,
            "user" to V2VenueServer.USER, "password" to V2VenueServer.PASSWORD).forEach { (key, value) -> System.setProperty("venue.v2.$key", value) }
        return server
    }

    /** The device's Wi-Fi scans hear what the venue's 1/F reference point at image (80, 20) hears. */
    fun hearFirstFloorWifi() {
        // Every access point is on 2412 MHz. The middle one is loudest at -50 dBm and the two
        // others are at -75 dBm.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setScanResults(
            listOf("02:00:00:00:00:11" to -75, "02:00:00:00:00:12" to -50, "02:00:00:00:00:13" to -75)
                .map { (bssid, dbm) -> ScanResult().apply { BSSID = bssid; level = dbm; frequency = 2412 } })
    }

    fun login(server: V2VenueServer): EndPoint {
        val latch = CountDownLatch(1)
        // onLoginFailed never counts down, so a failed login shows up as the 20 s await timing
        // out.
        GalvetroSDK.initialize(RuntimeEnvironment.getApplication(), server.baseUrl(), V2VenueServer.VENUE,
            V2VenueServer.USER, V2VenueServer.PASSWORD, V2VenueServer.CLIENT_ID, V2VenueServer.CLIENT_SECRET,
            object : Authentication.OnAuthenticationListener {
                override fun onLogin() { latch.countDown() }
                override fun onLoginFailed(error: Throwable) {}
            })
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        // single() throws unless exactly one endpoint is stored.
        return GalvetroSDK.endPointList.single()
    }

    /** Runs the appended batch; true on onSuccess, false on onFail. */
    fun runBatch(): Boolean {
        val latch = CountDownLatch(1)
        // success is set on the callback thread. countDown before await makes the write visible
        // once await returns.
        var success = false
        GalvetroSDK.galvetroApiClient.addCallback(object : ApiCallback {
            override fun onProgress(p: Double) {}
            override fun onSuccess() { success = true; latch.countDown() }
            override fun onFail() { latch.countDown() }
        })
        // updateApi runs whatever jobs were appended beforehand, such as prepareSectionsApi.
        GalvetroSDK.galvetroApiClient.updateApi()
        assertTrue(latch.await(30, TimeUnit.SECONDS))
        return success
    }

    fun waitUntil(condition: () -> Boolean) {
        // Polls every 20 ms and fails with "timed out" after 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
