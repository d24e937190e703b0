/*
 * Tests core sync against a stub venue server. The notification, deal and parking-photo APIs are
 * appended to the shared API client, run as one batch, then read back from the endpoint's core
 * database. The other two tests check parts of that path on their own: the type converter given a
 * NULL anchor, and the deal adapter given a mixed occupants list.
 */
package com.galvetro.sdk.v2.core.api

import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.api.deserializer.DealTypeAdapter
import com.galvetro.sdk.v2.core.db.CustomTypeConverter
import com.galvetro.sdk.v2.core.db.model.Deal
import com.galvetro.sdk.v2.core.db.model.Photo
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notifications, deals and albums synced in one batch into the core database. */
@RunWith(RobolectricTestRunner::class)
class CoreSyncTest {
    private lateinit var server: V2VenueServer

    @Before
    fun setUp() {
        server = V2VenueServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun notificationsDealsAndAlbumsSyncIntoCoreDatabase() {
        val endPoint = V2Session.login(server)
        val client = GalvetroSDK.galvetroApiClient
        client.appendNotificationApi(endPoint)
        client.appendDealApi(endPoint)
        client.appendPhotoApi(endPoint, Photo.TYPE_PARKING, "A")
        // runBatch runs everything appended above in one pass and returns true when it succeeds.
        assertTrue(V2Session.runBatch())

        val core = runBlocking { GalvetroSDK.galvetroData.getCoreDatabase(endPoint) }
        // The DAO's list is nullable; single also checks that exactly one notification came
        // through.
        val notification = runBlocking { core.notificationDao().getNotifications(V2VenueServer.VENUE) }!!.single()
        assertEquals("Lift maintenance", notification.title.en)
        val deal = runBlocking { core.dealDao().getDeals(V2VenueServer.VENUE) }!!.single()
        assertEquals("coffee-2for1", deal.slug)
        assertEquals("cafe", deal.occupantId)
        assertEquals(2, runBlocking { core.photoDao().getByType(Photo.TYPE_PARKING) }!!.size)
    }

    /** A notification's anchor column may be NULL; the DAO hands that to the converter, as here. */
    @Test
    fun nullAnchorColumnReadsAsNoLocation() {
        assertNull(CustomTypeConverter().stringToLatLng(null))
    }

    @Test
    fun dealTakesTheFirstOfSeveralOccupants() {
        // The occupants array mixes an object and a plain string; the slug of the first entry, the
        // object, becomes occupantId.
        val deal = Moshi.Builder().add(DealTypeAdapter.Factory).build().adapter(Deal::class.java)
            .fromJson("""{"slug": "d", "occupants": [{"name": "Cafe", "slug": "cafe"}, "shop"], "status": "published"}""")!!
        assertEquals("cafe", deal.occupantId)
        assertEquals("published", deal.status)
    }
}
