/*
 * setUp fills the prefs with one old-kind SavedLocation for a different hospital than the current
 * one, and the test adds one SavedLocationV2 for the pharmacy POI, so the list has two rows. The
 * test then drives the activity's tab bar, the list's RecyclerView and the map page's message
 * bridge through MapScreens.
 */
package app.poi

import an.CardInfo
import app.map.MapScreens
import app.model.SavedLocation
import app.model.SavedLocationV2
import com.galvetro.sdk.VenueTestSupport
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.melravex.pref.LocationPrefs
import com.melravex.pref.SavedLocationV2Pref
import hk.org.ha.hago.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import venueserver.V1VenueServer

/** The saved-places screen in the map host: both kinds listed, one opened on the map, one removed. */
@RunWith(RobolectricTestRunner::class)
class PoiListFragmentTest {
    /**
     * Assigned in setUp and closed or stopped in tearDown after each test.
     */
    private lateinit var v1: V1VenueServer
    private lateinit var v2: V2VenueServer

    @Before
    fun setUp() {
        v1 = VenueTestSupport.startServer()
        val api = VenueTestSupport.initSdk(v1)
        // Fails early if the sync does not succeed, since the saved location below is built from a
        // POI looked up through the same api.
        assertTrue(VenueTestSupport.sync(api))
        v2 = V2Session.serveApp()
        // The saved entry below is for KWH while the current hospital is HKCH, yet the list still
        // counts it.
        CardInfo.currentHospital = CardInfo.Hospital.HKCH
        LocationPrefs.save(RuntimeEnvironment.getApplication(), SavedLocation(CardInfo.Hospital.KWH, api.getPoiByCode("P1")))
    }

    @After
    fun tearDown() {
        v1.close()
        v2.stop()
    }

    @Test
    fun listsBothKindsOpensTheMapAtOneAndRemovesOne() {
        val activity = MapScreens.start()
        // runBlocking calls the suspending database getter; single() fails unless exactly one
        // endpoint is listed, and !! fails if no POI has the code pharmacy.
        val pharmacy = runBlocking { GalvetroSDK.galvetroData.getPoisDatabase(GalvetroSDK.endPointList.single()) }.getPoiByCode("pharmacy")!!
        LocationPrefs.save(activity, SavedLocationV2(CardInfo.Hospital.HKCH, pharmacy.poi))
        activity.binding.bottomNavigation.selectedItemId = R.id.nav_saved
        MapScreens.idle()
        // single() fails unless exactly one PoiListFragment is attached after switching to the
        // saved tab.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<PoiListFragment>().single().binding.savedLocations
        // Measured and laid out by hand so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)

        val v1Row = list.findViewHolderForAdapterPosition(0) as SavedLocationAdapter.SavedLocationViewHolder
        v1Row.removeButton.performClick()
        assertEquals(1, list.adapter!!.itemCount)

        // Laid out again after the removal so a holder exists for the row now at position 0.
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        MapScreens.idle()
        val map = MapScreens.mapFragment(activity)
        val web = MapScreens.webView(map.binding.root)
        // The page must report mapConfigReady before the command for the tapped POI is read back.
        MapScreens.pageSends(web, "mapConfigReady", "")
        val command = MapScreens.lastCommand(web)
        assertEquals("cpn_selectPoi", command.getString("type"))
        // The id sent to the page is the POI code with an r- prefix.
        assertEquals("r-pharmacy", command.getJSONObject("value").getString("poiId"))
        // The removed row did not take the pharmacy entry with it.
        assertEquals(listOf("pharmacy"), SavedLocationV2Pref.getSavedLocations(activity).map { it.poi.code })
    }
}
