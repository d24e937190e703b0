/*
 * Runs the v2 SDK's login, batch sync and core API calls against a fresh in-memory venue server
 * that is started before each test and stopped after it. start initializes GalvetroSDK with the
 * server's address and credentials and blocks on the login result. runBatch then runs the API
 * groups queued by prepare calls and blocks on the batch result. Each test reads the stored end
 * point, calls a core API client for it, and checks either the returned model or the rows written
 * to the Room databases. The stub also lets a test fail a path, expire tokens, raise a signal and
 * count token requests.
 */
package com.galvetro.sdk.v2.core

import org.robolectric.RuntimeEnvironment
import com.galvetro.sdk.v2.core.api.ApiCallback
import com.galvetro.sdk.v2.core.api.model.AiWeather
import com.galvetro.sdk.v2.core.auth.Authentication
import com.galvetro.sdk.v2.extensions.sections.api.prepareSectionsApi
import com.galvetro.sdk.v2.extensions.sections.db.getSectionsDatabase
import com.galvetro.sdk.v2.stub.V2VenueServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO
import java.util.concurrent.TimeUnit

/** The v2 SDK jobs through GalvetroSDK, against the in-memory venue server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class GalvetroSDKTest {
    /**
     * A new server is started for each test, so stub state such as failed paths, expired tokens
     * and raised signals does not carry over.
     */
    private lateinit var server: V2VenueServer

    @Before
    fun setUp() {
        server = V2VenueServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Initializes the SDK as a caller does and waits for the login result. */
    private fun start(password: String = V2VenueServer.PASSWORD): Boolean {
        // Either listener method releases the latch and only onLogin sets ok; the latch makes that
        // write visible to this thread.
        val latch = CountDownLatch(1)
        var ok = false
        GalvetroSDK.initialize(RuntimeEnvironment.getApplication(), server.baseUrl(), V2VenueServer.VENUE,
            V2VenueServer.USER, password, V2VenueServer.CLIENT_ID, V2VenueServer.CLIENT_SECRET,
            object : Authentication.OnAuthenticationListener {
                override fun onLogin() { ok = true; latch.countDown() }
                override fun onLoginFailed(error: Throwable) { latch.countDown() }
            })
        // The test fails if no login result arrives within 20 s.
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        return ok
    }

    /** Runs the appended batch and waits for onSuccess (true) or onFail (false). */
    private fun runBatch(): Boolean {
        val latch = CountDownLatch(1)
        var success = false
        // A new callback is added on every call and is not removed here.
        GalvetroSDK.galvetroApiClient.addCallback(object : ApiCallback {
            override fun onProgress(p: Double) {}
            override fun onSuccess() { success = true; latch.countDown() }
            override fun onFail() { latch.countDown() }
        })
        // updateApi runs the API groups queued by earlier prepare calls, such as
        // prepareSectionsApi.
        GalvetroSDK.galvetroApiClient.updateApi()
        assertTrue(latch.await(30, TimeUnit.SECONDS))
        return success
    }

    @Test
    fun loginStoresEndPointAndSectionsSyncIntoRoom() {
        assertTrue(start())
        // single() also asserts that login stored exactly one end point.
        val endPoint = GalvetroSDK.endPointList.single()
        assertEquals(V2VenueServer.VENUE, endPoint.venueCode)

        // This only queues the sections API; nothing is fetched until runBatch.
        GalvetroSDK.galvetroApiClient.prepareSectionsApi()
        assertTrue(runBatch())

        // The sections database is opened per end point inside a coroutine, so runBlocking waits
        // for it.
        val db = runBlocking { GalvetroSDK.galvetroData.getSectionsDatabase(endPoint) }
        assertEquals("Block A", db.getSectionByCode("A")!!.name.en)
        // Level 1 of zone A has code "A-1", and level code "A-G" belongs to section A, so lookups
        // both by zone and number and by code read the synced rows.
        assertEquals("A-1", db.getLevelByZoneAndLevel("A", 1)!!.code)
        assertEquals("A", db.getLevelByCode("A-G")!!.sectionCode)
    }

    @Test
    fun wrongPasswordReportsLoginFailed() {
        assertFalse(start(password = "wrong"))
        // A failed login stores no end point.
        assertTrue(GalvetroSDK.endPointList.isEmpty())
    }

    @Test
    fun failingEndpointEndsBatchWithOnFail() {
        assertTrue(start())
        // Only sections.json fails, and that one failure is enough to end the whole batch with
        // onFail.
        server.failPath("sections.json")
        GalvetroSDK.galvetroApiClient.prepareSectionsApi()
        assertFalse(runBatch())
    }

    @Test
    fun expiredTokenIsRenewedOnce401() {
        assertTrue(start())
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(GalvetroSDK.endPointList.single())
        assertEquals(27, runBlocking { client.fetchWeather() }!!.temperature)
        // This count includes the token request made at login.
        val before = server.tokenRequests
        server.expireAccessTokens()
        assertEquals(27, runBlocking { client.fetchWeather() }!!.temperature)
        // After the tokens expire, the call still returns 27 and exactly one new token request was
        // made.
        assertEquals(before + 1, server.tokenRequests)
    }

    @Test
    fun devicesAndPostsAreStoredInCoreDatabase() {
        assertTrue(start())
        val endPoint = GalvetroSDK.endPointList.single()
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(endPoint)
        assertTrue(runBlocking { client.fetchDeviceSlugs(isDetailed = false) })
        assertTrue(runBlocking { client.fetchPostInfo("opening") })
        val core = runBlocking { GalvetroSDK.galvetroData.getCoreDatabase(endPoint) }
        // single() also checks that exactly one device and one post were stored.
        assertEquals("kiosk-g1", runBlocking { core.deviceDao().getAllDevices() }.single().id)
        assertEquals("Opening hours", runBlocking { core.postInfoDao().getPostInfo("opening") }.single().title)
    }

    @Test
    fun assistantAnswersPlainAndStreamed() {
        assertTrue(start())
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(GalvetroSDK.endPointList.single())
        // The plain call returns a model that carries the answer; the streamed call returns the
        // assembled text directly.
        assertEquals("The venue is open from 9 to 5", runBlocking { client.fetchQueryFromAi("When is it open?", "en", "s1") }!!.answer)
        val streamed = runBlocking { client.fetchStreamQueryFromAi("Where is the lobby?", "en", "s1") }
        assertEquals("The lobby is on the ground floor of Block A", streamed)
    }

    @Test
    fun aiWeatherFollowsTheSignalsInForce() {
        assertTrue(start())
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(GalvetroSDK.endPointList.single())
        // With no signal raised the weather is sunny with an empty signal list; raising the RED
        // rainstorm signal turns it rainy and lists RED.
        assertEquals(AiWeather(AiWeather.TAG_WEATHER_SUNNY, emptyList()), runBlocking { client.fetchWeatherFromAi() })
        server.raiseSignal("rainstorm", "RED")
        assertEquals(AiWeather(AiWeather.TAG_WEATHER_RAINY, listOf("RED")), runBlocking { client.fetchWeatherFromAi() })
    }

    /** A PNG camera frame: one grey colour, with a red block in its lower half when someone stands in front. */
    private fun frame(person: Boolean): ByteArrayInputStream {
        // The image is 8 by 8 pixels. With a person, rows 4 to 7 are pure red 0xFF0000 and rows 0
        // to 3 stay grey 0x808080; without one, all 64 pixels are grey.
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 8) for (x in 0 until 8) image.setRGB(x, y, if (person && y >= 4) 0xFF0000 else 0x808080)
        val out = ByteArrayOutputStream()
        // PNG keeps the colours exact, so the server reads pure red back.
        ImageIO.write(image, "png", out)
        return ByteArrayInputStream(out.toByteArray())
    }

    @Test
    fun aiTellsWhetherSomeoneIsLooking() {
        assertTrue(start())
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(GalvetroSDK.endPointList.single())
        assertTrue(runBlocking { client.fetchIsUserLookingFromAi(frame(person = true), "image/png") }!!.isInside)
        assertFalse(runBlocking { client.fetchIsUserLookingFromAi(frame(person = false), "image/png") }!!.isInside)
    }

    @Test
    fun aiUserProfileReadsTheUploadedImage() {
        assertTrue(start())
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(GalvetroSDK.endPointList.single())
        val profile = runBlocking { client.fetchUserProfileFromAi(frame(person = true), "image/png") }!!
        // The red block comes back as cloth colour 255, 0, 0 with the closest named colour red.
        assertEquals(listOf(255, 0, 0), profile.clothColor)
        assertEquals("red", profile.closestColor)
    }

    @Test
    fun aiTellsWhenTheConversationEnds() {
        assertTrue(start())
        val client = GalvetroSDK.galvetroApiClient.getCoreApiClient(GalvetroSDK.endPointList.single())
        assertFalse(runBlocking { client.fetchIsUserEndingConversationFromAi("Where is the lobby?", "s1") }!!.isEndingConversation)
        // Only the goodbye phrase ends the conversation; a question in the same session s1 does
        // not.
        assertTrue(runBlocking { client.fetchIsUserEndingConversationFromAi("Thank you, bye", "s1") }!!.isEndingConversation)
    }
}
