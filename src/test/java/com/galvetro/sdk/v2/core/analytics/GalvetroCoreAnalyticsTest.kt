/*
 * Tests the core analytics against a stub venue server and the core database of the same logged-in
 * endpoint. Reports and positions are queued through the database's DAOs and counted there. The
 * threshold tests wait for each item to land before sending the next, so exactly one call crosses
 * the upload threshold. The tests cover the upload at 20 reports and at 10 positions, the dropping
 * of a repeated report within five seconds, and the device ID that each report carries.
 */
package com.galvetro.sdk.v2.core.analytics

import android.provider.Settings
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.db.GalvetroCoreData
import com.galvetro.sdk.v2.core.db.model.BatchPosition
import com.galvetro.sdk.v2.core.db.model.TrackingItem
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reports are queued in the core database and uploaded once the queue reaches its threshold. */
@RunWith(RobolectricTestRunner::class)
class GalvetroCoreAnalyticsTest {
    private lateinit var server: V2VenueServer
    private lateinit var analytics: GalvetroCoreAnalytics
    private lateinit var core: GalvetroCoreData

    @Before
    fun setUp() {
        server = V2VenueServer().start()
        val endPoint = V2Session.login(server)
        analytics = runBlocking { GalvetroAnalytics().getCoreAnalytics(endPoint) }
        // The database comes from the same endpoint as the analytics, so its DAOs see the queued
        // items.
        core = runBlocking { GalvetroSDK.galvetroData.getCoreDatabase(endPoint) }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun queued() = runBlocking { core.trackingItemDao().getAllTrackingItems() }.size

    @Test
    fun twentiethReportUploadsTheQueue() {
        for (i in 1..19) {
            analytics.reportRequestChangeLanguage("lang$i")
            // Waiting for each item keeps the count exact, so the nineteenth report leaves the
            // queue one short of the threshold.
            V2Session.waitUntil { queued() == i }
        }
        assertTrue(server.received("/update/batch/app_sync").isEmpty())

        analytics.reportRequestChangeLanguage("lang20")
        // The twentieth report sends all 20 in one request and empties the queue.
        V2Session.waitUntil { server.received("/update/batch/app_sync").isNotEmpty() && queued() == 0 }
        val sent = JsonParser.parseString(server.received("/update/batch/app_sync").first()).asJsonArray
        assertEquals(20, sent.size())
        assertEquals("request_change_language", sent[0].asJsonObject["event_type"].asString)
    }

    @Test
    fun sameReportIsDroppedOnlyWithinFiveSeconds() {
        runBlocking {
            // The seeded item is stamped in seconds, 60 seconds back, so the next identical report
            // falls outside the window and is queued, making 2.
            core.trackingItemDao().addTrackingItem(TrackingItem(System.currentTimeMillis() / 1000.0 - 60,
                GalvetroCoreAnalytics.EVENT_REQUEST_CHANGE_LANGUAGE, mapOf("language" to "en")))
        }
        analytics.reportRequestChangeLanguage("en")
        V2Session.waitUntil { queued() == 2 }
        analytics.reportRequestChangeLanguage("en")
        // The repeat within five seconds is dropped; half a second gives it time to appear in the
        // queue if it were not dropped.
        Thread.sleep(500)
        assertEquals(2, queued())
    }

    @Test
    fun reportCarriesTheDevicesAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        analytics.reportRequestChangeLanguage("en")
        V2Session.waitUntil { queued() == 1 }
        assertEquals("9774d56d682e549c", runBlocking { core.trackingItemDao().getAllTrackingItems() }.single().appId)
    }

    private fun positions() = runBlocking { core.batchPositionDao().getAllBatchPositions() }.size

    /** reportBatchPosition drops a position while the previous one is still being handled. */
    private fun idle() = GalvetroCoreAnalytics::class.java.getDeclaredField("isUploadingLocation")
        .apply { isAccessible = true }.getBoolean(analytics).not()

    @Test
    fun tenthPositionUploadsTheBatch() {
        // Timestamps start a minute back and step by 5 s, so position 1 is start plus 5000 ms.
        val start = System.currentTimeMillis() - 60_000
        val report = { i: Int ->
            analytics.reportBatchPosition(BatchPosition(0, BatchPosition.MODE_USER, "device_id", "kiosk-g1",
                BatchPosition.SOURCE_TYPE_USER, start + i * 5_000).apply { levelCode = "A-G"; latitude = 22.0005; longitude = 114.0005 })
        }
        for (i in 1..9) {
            report(i)
            // Waiting also for the upload flag to clear avoids the drop that the idle helper
            // describes.
            V2Session.waitUntil { positions() == i && idle() }
        }
        assertTrue(server.received("/update/gateway/batch_position").isEmpty())

        report(10)
        V2Session.waitUntil { server.received("/update/gateway/batch_position").isNotEmpty() && positions() == 0 }
        val sent = JsonParser.parseString(server.received("/update/gateway/batch_position").single()).asJsonArray
        assertEquals(10, sent.size())
        // Geo is written longitude first, joined by a bar, and levelCode becomes location_code.
        assertEquals("114.0005|22.0005", sent[0].asJsonObject["geo"].asString)
        assertEquals("A-G", sent[0].asJsonObject["location_code"].asString)
    }
}
