package app.map

import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.speech.tts.TextToSpeech
import android.view.View
import app.model.PoiRequest
import com.galvetro.sdk.CustomMapFragment
import com.galvetro.sdk.VenueTestSupport
import com.melravex.pref.SavedLocationPref
import com.melravex.ui.HkchActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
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
    private var controller: ActivityController<HkchActivity>? = null

    @Before
    fun setUp() {
        server = VenueTestSupport.serveApp()
        AppConfig.mapConfig = null
    }

    @After
    fun tearDown() {
        // the map's engine stops as the screen hides
        controller?.pause()
        server.close()
    }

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

    private fun renderer(activity: HkchActivity) =
        activity.supportFragmentManager.findFragmentByTag("CUSTOMMAPFRAGMENT") as CustomMapFragment

    @Test
    fun poiAtLaunchOpensItsSheetWhichSavesAndCloses() {
        val activity = open(PoiRequest("showPoi", "P2"))
        val sheet = screen(activity).poiBinding
        assertEquals(View.VISIBLE, sheet.root.visibility)
        assertEquals("Cafe", sheet.textSix.text.toString())

        sheet.firstIcon.performClick()
        assertEquals(listOf("P2"), SavedLocationPref.getSavedLocations(activity).map { it.poi.code })
        sheet.headerImage.performClick()
        assertEquals(View.GONE, sheet.root.visibility)
    }

    @Test
    fun theWifiTheDeviceHearsLocatesItOnItsLevelFromWhereItNavigatesToThePoiWithSpokenGuidance() {
        // what the device hears at the level-1 reference point at image (30, 20), by the cafe
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setScanResults(
            listOf("AA:BB:CC:00:00:01" to -71, "AA:BB:CC:00:00:02" to -71, "AA:BB:CC:00:00:03" to -61)
                .map { (bssid, dbm) -> ScanResult().apply { BSSID = bssid; level = dbm; frequency = 2412 } })
        val activity = open(PoiRequest("showPoi", "P3"))
        val end = System.currentTimeMillis() + 30_000
        while (renderer(activity).currentLocation == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
        val location = renderer(activity).currentLocation
        assertEquals("A", location.zone)
        assertEquals(1, location.level)
        assertEquals("T1", renderer(activity).highlight.id)
        val fragment = screen(activity)

        fragment.poiBinding.actionButton.performClick()
        val menu = fragment.binding.navigationMenu
        assertEquals(View.VISIBLE, menu.visibility)
        menu.binding.startButton.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(renderer(activity).isNavigationOngoing)
        // the speech engine reports it is ready, as the device's would
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        val spoken = tts.lastSpokenText
        assertTrue(spoken.isNotEmpty())
        assertEquals(spoken, fragment.binding.emptyText.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.filterRow.visibility)

        // the engine stops hearing the device as the map hides
        controller!!.pause()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .none { it.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) })
    }
}
