package app.map

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import app.model.PoiRequest
import com.galvetro.sdk.CustomMapFragment
import com.galvetro.sdk.SDK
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import util.AppConfig
import venueserver.V1VenueServer

/** The native map screen in its host (which syncs the v1 venue server's test venue), started by its Intent. */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private lateinit var server: V1VenueServer
    private val api get() = SDK.getInstance().dataApi

    @Before
    fun setUp() {
        server = VenueTestSupport.serveApp()
        AppConfig.mapConfig = null
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun open(request: PoiRequest?): HkchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HkchActivity::class.java)
            .putExtra(HkchActivity.SERVER_VENUE_CODE, VenueTestSupport.VENUE)
        if (request != null) intent.putExtra(MapFragment.actionAtLaunchKey, request)
        val activity = Robolectric.buildActivity(HkchActivity::class.java, intent).setup().get()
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
    fun navigatesFromTheLocationToThePoiWithSpokenGuidance() {
        val activity = open(PoiRequest("showPoi", "P3"))
        SDK.getInstance().locationEngine.injectMockLocation(api.getPoiByCode("P1").venueLocation)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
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
    }

    @Test
    fun highlightsTheLandmarkNearTheLocationOnly() {
        val activity = open(null)
        SDK.getInstance().locationEngine.injectMockLocation(api.getPoiByCode("P2").venueLocation)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("T1", renderer(activity).highlight.id)

        SDK.getInstance().locationEngine.injectMockLocation(VenueLocation(22.3001, 114.1705, 2, "A"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(renderer(activity).highlight)
    }
}
