/*
 * Robolectric tests of MapViewFragment, the web map screen, against the stubbed v2 venue server.
 * setUp serves the app, turns Bluetooth on, starts HkchActivity through MapScreens, finds the
 * MapView and delivers the page's mapConfigReady message. The tests then click the fragment's
 * views or post page events, and read back the last JavaScript command the app sent through
 * MapScreens.lastCommand. Two tests finish that activity and launch a second one with changed
 * extras.
 */
package app.map

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import app.model.PoiRequest
import androidx.recyclerview.widget.RecyclerView
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.lantetro.api.maps.MapView
import com.melravex.pref.SavedLocationV2Pref
import com.melravex.ui.HkchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The web map screen in its host (HkchActivity started by its Intent, which syncs the venue server's POIs);
 * the page's part is played through the bridge, and what the app tells the page is read back.
 */
@RunWith(RobolectricTestRunner::class)
class MapViewFragmentTest {
    private lateinit var server: V2VenueServer
    private lateinit var activity: HkchActivity
    private lateinit var fragment: MapViewFragment
    /**
     * The MapView inside the fragment's layout; page messages are sent through it, and the app's
     * commands are read from it.
     */
    private lateinit var web: MapView

    @Before
    fun setUp() {
        server = V2Session.serveApp()
        // Bluetooth is set on before the activity starts, so the screen opens with the adapter on.
        bluetooth(BluetoothAdapter.STATE_ON)
        activity = MapScreens.start()
        fragment = MapScreens.mapFragment(activity)
        web = MapScreens.webView(fragment.binding.root)
        // Every test starts after the page's mapConfigReady message has been delivered through the
        // bridge.
        MapScreens.pageSends(web, "mapConfigReady", "")
    }

    @After
    fun tearDown() {
        // Stops the venue server that setUp served.
        server.stop()
    }

    private fun bluetooth(state: Int) {
        // Only sets the shadow adapter's state and sends no broadcast, so a test that needs the
        // app to notice sends ACTION_STATE_CHANGED itself.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter).setState(state)
    }

    /**
     * The app's last command has to select refId on this map: type cpn_selectPoi, poiId equal to
     * refId and mapCode HOSP1.
     */
    private fun assertMarker(refId: String) {
        val command = MapScreens.lastCommand(web)
        assertEquals("cpn_selectPoi", command.getString("type"))
        assertEquals(refId, command.getJSONObject("value").getString("poiId"))
        assertEquals(MapScreens.MAP_CODE, command.getJSONObject("value").getString("mapCode"))
    }

    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView creates its row views only when it is laid out, so it is measured and
        // laid out at 1000 by 2000 before its children are read; rows below that height are not
        // returned.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun openPharmacy() {
        // The page asks for the data of r-pharmacy, and the test waits until the POI sheet is
        // shown.
        MapScreens.pagePosts(web, "getPoiData", "{\"id\":\"r-pharmacy\"}")
        MapScreens.idleUntil { fragment.poiBinding.root.visibility == View.VISIBLE }
    }

    @Test
    fun withBluetoothOffTheWifiTheDeviceHearsPlacesItOnTheMapOnItsFloor() {
        // The device hears the first floor's Wi-Fi; with Bluetooth then off and the state change
        // broadcast, the location has to come from Wi-Fi.
        V2Session.hearFirstFloorWifi()
        bluetooth(BluetoothAdapter.STATE_OFF)
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))

        // Waits until a cpn_setCurrentLocation command has been sent; its value must carry ordinal
        // 1 and this map's code.
        MapScreens.idleUntil { shadowOf(web).lastEvaluatedJavascript?.contains("cpn_setCurrentLocation") == true }
        val location = MapScreens.lastCommand(web).getJSONObject("value")
        assertEquals(1, location.getInt("ordinal"))
        assertEquals(MapScreens.MAP_CODE, location.getString("mapCode"))
    }

    @Test
    fun searchByTextFiltersTheListAndAPickedPoiGetsAMarker() {
        fragment.binding.searchView.performClick()
        // Pharm is typed without submitting it, and the search panel shows the matches.
        fragment.binding.searchView.setQuery("Pharm", false)
        val list = fragment.binding.categorySearch.binding.recyclerView
        assertEquals(View.VISIBLE, fragment.binding.categorySearch.visibility)
        // One category left: it opens by itself and shows the matching POI.
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 is the matching POI under the opened category; after 600 ms of main-looper time
        // its marker command has been sent and the search panel is closed.
        rows(list)[1].performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertMarker("r-pharmacy")
        assertEquals(View.GONE, fragment.binding.categorySearch.visibility)
    }

    @Test
    fun categorySearchExpandsACategoryOnTap() {
        fragment.binding.searchView.performClick()
        val list = fragment.binding.categorySearch.binding.recyclerView
        // With no query, only the category headers are listed, two of them.
        assertEquals(2, list.adapter!!.itemCount)
        // The toilets header (sorted after shops) opens and lists its two POIs.
        rows(list)[1].performClick()
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun hotspotPutsAMarker() {
        // The hotspot list holds one entry, and tapping it selects r-pharmacy on the map.
        val hotspots = fragment.hotspotBinding.recyclerView
        assertEquals(1, hotspots.adapter!!.itemCount)
        rows(hotspots)[0].performClick()
        assertMarker("r-pharmacy")
    }

    @Test
    fun poiOpensItsSheetWithSaveShareCallAndClose() {
        openPharmacy()
        assertEquals("Pharmacy", fragment.poiBinding.textSix.text.toString())
        // The phone text is shown exactly as given, space included.
        assertEquals("2345 6789", fragment.poiBinding.textEight.text.toString())

        // The first icon saves the POI under its code, pharmacy, rather than its ref id
        // r-pharmacy, and a dialog is then showing.
        fragment.poiBinding.firstIcon.performClick()
        assertEquals(listOf("pharmacy"), SavedLocationV2Pref.getSavedLocations(activity).map { it.poi.code })
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        // The second icon starts a chooser; the text of the Intent it wraps begins with the name,
        // address and phone, one per line.
        fragment.poiBinding.secondIcon.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Pharmacy\nAddress: Block A G/F\nPhone: 2345 6789"))

        // The third icon opens the dialer with tel:, a space and the number, so no call is placed
        // directly.
        fragment.poiBinding.thirdIcon.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel: 2345 6789", dial.data.toString())

        // Closing the sheet by its header image tells the page to deselect the POI.
        fragment.poiBinding.headerImage.performClick()
        assertEquals("cpn_deselectPoi", MapScreens.lastCommand(web).getString("type"))
    }

    @Test
    fun voiceSearchLanguageStartsTheRecognizer() {
        // The back button opens the advanced search panel, and its third button asks for speech in
        // the yue-Hant-HK language.
        fragment.binding.backButton.performClick()
        assertEquals(View.VISIBLE, fragment.binding.advancedSearch.visibility)
        fragment.binding.advancedSearch.binding.thirdFab.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.action)
        assertEquals("yue-Hant-HK", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Back closes the panel, and a second back leaves the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, fragment.binding.advancedSearch.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun navigationFromAPoiPlansARouteFromHereAndBackClosesIt() {
        openPharmacy()
        // The action button opens the navigation panel, and back closes only that panel while the
        // activity stays open.
        fragment.poiBinding.actionButton.performClick()
        assertEquals(View.VISIBLE, fragment.binding.navigation.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, fragment.binding.navigation.visibility)
        assertFalse(activity.isFinishing)

        fragment.poiBinding.actionButton.performClick()
        // Started from the sheet, the plan names only the destination r-pharmacy and has no
        // originRefId, so the route starts from here; the search view is hidden.
        fragment.binding.navigation.binding.startButton.performClick()
        val command = MapScreens.lastCommand(web)
        assertEquals("cpn_toNavigatePlan", command.getString("type"))
        assertEquals("r-pharmacy", command.getJSONObject("value").getString("destinationRefId"))
        assertFalse(command.getJSONObject("value").has("originRefId"))
        assertEquals(View.GONE, fragment.binding.searchView.visibility)
    }

    @Test
    fun withoutAMapCodeTheScreenCanBeHiddenAndShownAgain() {
        // The first activity is finished, and a second one is started with MAP_CODE removed from
        // its Intent.
        activity.finish()
        val launched = MapScreens.start { it.removeExtra(HkchActivity.MAP_CODE) }
        val map = MapScreens.mapFragment(launched)
        // commitNow runs the hide and then the show at once, and the fragment has to end up
        // visible.
        launched.supportFragmentManager.beginTransaction().hide(map).commitNow()
        launched.supportFragmentManager.beginTransaction().show(map).commitNow()
        assertFalse(map.isHidden)
    }

    @Test
    fun aNavigateLaunchShowsBothEndsAndStartsTheRouteBetweenThem() {
        activity.finish()
        val launched = MapScreens.start {
            // The navigate request names both ends by POI code, not by ref id.
            it.putExtra(MapFragment.actionAtLaunchKey, PoiRequest("navigate", originCode = "cafe", destinationCode = "pharmacy"))
        }
        val map = MapScreens.mapFragment(launched)
        val page = MapScreens.webView(map.binding.root)
        // The new activity's page has to deliver its own mapConfigReady.
        MapScreens.pageSends(page, "mapConfigReady", "")
        assertEquals(View.VISIBLE, map.binding.navigation.visibility)
        // Starting the route sends cpn_changeStartPoi with the origin's ref id, r-cafe, taken from
        // the code cafe.
        map.binding.navigation.binding.startButton.performClick()
        val command = MapScreens.lastCommand(page)
        assertEquals("cpn_changeStartPoi", command.getString("type"))
        assertEquals("r-cafe", command.getJSONObject("value").getString("originRefId"))
    }
}
