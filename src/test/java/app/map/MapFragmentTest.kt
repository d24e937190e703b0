/*
 * Robolectric tests of MapFragment inside HkchActivity against a local v1 venue server. Each test
 * opens the activity with an optional PoiRequest, waits for the map fragment, and drives the POI
 * sheet, navigation and location through its view bindings and the renderer fragment. Scan results
 * set on the shadow WifiManager play the access points the device hears. locatedOn polls until the
 * renderer's location reaches a given level.
 */
package app.map

import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.speech.tts.TextToSpeech
import android.view.View
import app.model.PoiRequest
import com.galvetro.sdk.CustomMapFragment
import com.galvetro.sdk.VenueTestSupport
import com.galvetro.sdk.data.model.VenueLocation
import com.melravex.pref.SavedLocationPref
import com.melravex.ui.HkchActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import util.AppConfig
import venueserver.V1VenueServer

/** The native map screen in its host (which syncs the v1 venue server's test venue), started by its Intent. */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private lateinit var server: V1VenueServer
    /**
     * Null until open runs, so tearDown pauses only a screen that was actually opened.
     */
    private var controller: ActivityController<HkchActivity>? = null

    @Before
    fun setUp() {
        server = VenueTestSupport.serveApp()
        // With no map config, PoiUtils.imageUrl returns image paths unchanged; the config is
        // cleared so one set by an earlier test does not carry over.
        AppConfig.mapConfig = null
    }

    @After
    fun tearDown() {
        // the map's engine stops as the screen hides
        controller?.pause()
        // The server is closed only after the screen has been paused.
        server.close()
    }

    /**
     * The launch Intent carries the venue code and, when one is given, the request under
     * MapFragment.actionAtLaunchKey; after setup the main looper is idled until the map fragment
     * exists, then for one more second.
     */
    private fun open(request: PoiRequest?): HkchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HkchActivity::class.java)
            .putExtra(HkchActivity.SERVER_VENUE_CODE, VenueTestSupport.VENUE)
        if (request != null) intent.putExtra(MapFragment.actionAtLaunchKey, request)
        controller = Robolectric.buildActivity(HkchActivity::class.java, intent).setup()
        val activity = controller!!.get()
        MapScreens.idleUntil { activity.supportFragmentManager.findFragmentByTag(MapFragment.TAG) != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return activity
    }

    private fun screen(activity: HkchActivity) =
        activity.supportFragmentManager.findFragmentByTag(MapFragment.TAG) as MapFragment

    /**
     * The renderer fragment is found by its tag, CUSTOMMAPFRAGMENT.
     */
    private fun renderer(activity: HkchActivity) =
        activity.supportFragmentManager.findFragmentByTag("CUSTOMMAPFRAGMENT") as CustomMapFragment

    /** The device hears the three access points of the level whose addresses share [prefix] at [dbm]. */
    private fun hear(prefix: String, vararg dbm: Int) =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setScanResults(
            dbm.mapIndexed { i, level -> ScanResult().apply { BSSID = prefix + (i + 1); this.level = level; frequency = 2412 } })

    /**
     * Polls for up to 30 seconds of wall time; each round advances the main looper by one second
     * and sleeps 20 ms so other threads can progress. It returns whatever location the renderer
     * holds at the end, so a timeout shows up in the caller's assertions.
     */
    private fun locatedOn(activity: HkchActivity, level: Int): VenueLocation {
        val end = System.currentTimeMillis() + 30_000
        while (renderer(activity).currentLocation?.level != level && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
        return renderer(activity).currentLocation
    }

    @Test
    fun poiAtLaunchOpensItsSheetWhichSavesAndCloses() {
        // A showPoi request for P2 at launch opens that POI's sheet, which shows the name Cafe.
        val activity = open(PoiRequest("showPoi", "P2"))
        val sheet = screen(activity).poiBinding
        assertEquals(View.VISIBLE, sheet.root.visibility)
        assertEquals("Cafe", sheet.textSix.text.toString())

        // The first icon saves the POI, so the saved list holds only P2; the header image then
        // closes the sheet.
        sheet.firstIcon.performClick()
        assertEquals(listOf("P2"), SavedLocationPref.getSavedLocations(activity).map { it.poi.code })
        sheet.headerImage.performClick()
        assertEquals(View.GONE, sheet.root.visibility)
    }

    @Test
    fun theWifiTheDeviceHearsLocatesItOnItsLevelFromWhereItNavigatesToThePoiWithSpokenGuidance() {
        // at the level-1 reference point at image (30, 20), by the cafe
        hear("AA:BB:CC:00:00:0", -71, -71, -61)
        val activity = open(PoiRequest("showPoi", "P3"))
        val location = locatedOn(activity, 1)
        assertEquals("A", location.zone)
        assertEquals(1, location.level)
        assertEquals("T1", renderer(activity).highlight.id)
        val fragment = screen(activity)

        // The sheet's action button opens the navigation menu, and the menu's start button begins
        // navigation.
        fragment.poiBinding.actionButton.performClick()
        val menu = fragment.binding.navigationMenu
        assertEquals(View.VISIBLE, menu.visibility)
        menu.binding.startButton.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(renderer(activity).isNavigationOngoing)
        // the speech engine reports it is ready, as the device's would
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Once the engine reports ready the guidance is spoken, and the same text has to appear in
        // emptyText.
        val spoken = tts.lastSpokenText
        assertTrue(spoken.isNotEmpty())
        assertEquals(spoken, fragment.binding.emptyText.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.filterRow.visibility)

        // the engine stops hearing the device as the map hides
        controller!!.pause()
        // After the pause, no registered receiver still listens for Wi-Fi scan results.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .none { it.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) })
    }

    @Test
    fun aLandmarkOutOfReachOfTheLocationIsNotHighlighted() {
        // at the level-2 reference point at image (50, 10), over 20 m from the level-1 landmark with 13 m a level
        hear("AA:BB:CC:00:00:1", -74, -64, -69)
        val activity = open(null)
        assertEquals(2, locatedOn(activity, 2).level)
        // Located on level 2, the renderer holds no highlight at all.
        assertNull(renderer(activity).highlight)
    }
}
