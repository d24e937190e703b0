/*
 * Tests the core API client's device calls against a stub venue server. Device slugs are fetched
 * into the core database first. Its single entry is then the slug used to fetch, update and
 * re-read the full device. A stored device is what lets an appended screensaver call fetch
 * anything.
 */
package com.galvetro.sdk.v2.core.api

import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.db.model.Photo
import com.galvetro.sdk.v2.stub.V2VenueServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signage device: fetched by its slug and updated into the core database, then its screensavers. */
@RunWith(RobolectricTestRunner::class)
class DeviceTest {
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
    fun deviceBySlugIsStoredAndUpdated() {
        val endPoint = V2Session.login(server)
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(endPoint)
        assertTrue(runBlocking { client.fetchDeviceSlugs(isDetailed = true) })
        val core = runBlocking { GalvetroSDK.galvetroData.getCoreDatabase(endPoint) }
        // The detailed slug fetch leaves exactly one entry, which is used below as the slug.
        val slug = runBlocking { core.deviceDao().getAllDevices() }.single()
        assertTrue(runBlocking { client.fetchDeviceBySlug(slug) })
        assertEquals("n1", runBlocking { core.deviceDao().getDevice() }!!.node)

        // Node and timeout are read back after a refetch: node changes to n2, and timeout lands in
        // customizeSettings as the string 30.
        assertTrue(runBlocking { client.updateDevice(slug, mapOf("node" to "n2", "device_id" to "other", "timeout" to "30")) })
        assertTrue(runBlocking { client.fetchDeviceBySlug(slug) })
        val device = runBlocking { core.deviceDao().getDevice() }!!
        assertEquals("n2", device.node)
        assertEquals("30", device.customizeSettings!!["timeout"])
    }

    @Test
    fun deviceWithAnEmptyAnchorReadsBack() {
        val endPoint = V2Session.login(server)
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(endPoint)
        val core = runBlocking { GalvetroSDK.galvetroData.getCoreDatabase(endPoint) }
        assertTrue(runBlocking { client.fetchDeviceSlugs(isDetailed = true) })
        assertTrue(runBlocking { client.fetchDeviceBySlug(core.deviceDao().getAllDevices().single()) })
        // Reinserting the stored device with an empty anchor list checks the round trip: the
        // anchor reads back as an empty list, not null.
        runBlocking { core.deviceDao().insertDevice(core.deviceDao().getDevice()!!.copy(anchor = emptyList())) }
        assertEquals(emptyList<Double>(), runBlocking { core.deviceDao().getDevice() }!!.anchor)
    }

    @Test
    fun screensaversOfTheStoredDeviceSync() {
        val endPoint = V2Session.login(server)
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(endPoint)
        val core = runBlocking { GalvetroSDK.galvetroData.getCoreDatabase(endPoint) }
        // Without a stored device nothing is fetched (the screensaver call is optional: the batch still succeeds).
        GalvetroSDK.galvetroApiClient.appendScreensaverApi(endPoint)
        assertTrue(V2Session.runBatch())
        // No screensaver photos are stored while no device is stored.
        assertEquals(0, runBlocking { core.photoDao().getByType(Photo.TYPE_SCREENSAVER) }!!.size)

        assertTrue(runBlocking { client.fetchDeviceSlugs(isDetailed = true) })
        assertTrue(runBlocking { client.fetchDeviceBySlug(core.deviceDao().getAllDevices().single()) })
        GalvetroSDK.galvetroApiClient.appendScreensaverApi(endPoint)
        // The same call, run again after a device is stored, fetches that device's screensaver.
        assertTrue(V2Session.runBatch())
        val photos = runBlocking { core.photoDao().getByType(Photo.TYPE_SCREENSAVER) }!!
        // Exactly one screensaver, with this URL, is stored.
        assertEquals(listOf("/media/screensaver-1.png"), photos.map { it.url })
    }
}
