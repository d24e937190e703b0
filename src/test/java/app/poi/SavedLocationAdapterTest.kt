/*
 * Checks SavedLocationAdapter against entries written through LocationPrefs, with
 * CardInfo.currentHospital deciding which rows may open. The first test binds holders by hand,
 * outside any RecyclerView, and clicks them directly. The second attaches the adapter to a
 * laid-out RecyclerView, so removals act on live positions and the rows are read back after each
 * removal.
 */
package app.poi

import an.CardInfo
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.SavedLocation
import app.model.SavedLocationV2
import com.galvetro.sdk.VenueTestSupport
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations
import com.mapbox.mapboxsdk.geometry.LatLng
import com.melravex.pref.LocationPrefs
import com.melravex.pref.SavedLocationPref
import com.melravex.pref.SavedLocationV2Pref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The saved-locations list: saved places listed, one of the current hospital opened, one removed. */
@RunWith(RobolectricTestRunner::class)
class SavedLocationAdapterTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    /**
     * Only code and name vary; every POI gets the address Block A G/F, which the first test reads
     * back.
     */
    private fun poi(code: String, name: String) = PoiWithoutRelations(
        code = code, name = Translatable(name), type = "poi", category = "shop", area = "A", areaName = "Block A",
        latLng = LatLng(22.0, 114.0), imageUrl = null, logo = null, image = null, imageList = null, images = null,
        address = Translatable("Block A G/F"), zoneCode = "A", level = 0, mapIcons = null, bookmarkOrder = 0,
        parentId = null, alias = null, promotionList = null, sortOrder = 0, amenityDisplay = null)

    /**
     * A plain FrameLayout serves as parent and view type 0 is used, so the holder is built and
     * bound without a RecyclerView.
     */
    private fun bind(adapter: SavedLocationAdapter, position: Int): SavedLocationAdapter.SavedLocationViewHolder {
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun listsSavedPlacesOpensCurrentHospitalOnlyAndRemoves() {
        // With HKCH current, only the HKCH row below may open; the QEH row may not.
        CardInfo.currentHospital = CardInfo.Hospital.HKCH
        LocationPrefs.save(context, SavedLocationV2(CardInfo.Hospital.HKCH, poi("P1", "Pharmacy")))
        LocationPrefs.save(context, SavedLocationV2(CardInfo.Hospital.QEH, poi("P2", "Cafe")))
        val adapter = SavedLocationAdapter(context)
        assertEquals(2, adapter.itemCount)
        var opened: String? = null
        adapter.setSelectionListener { opened = it }

        val first = bind(adapter, 0)
        assertEquals("HKCH", first.hospitalView.text.toString())
        assertEquals("Pharmacy", first.nameView.text.toString())
        assertEquals("Block A G/F", first.addressView.text.toString())
        first.itemView.performClick()
        assertEquals("P1", opened)

        opened = null
        val other = bind(adapter, 1)
        assertEquals("QEH", other.hospitalView.text.toString())
        other.itemView.performClick()
        assertNull(opened)

        // Removing the QEH row drops both the row and its stored entry, leaving only P1; the first
        // holder, still bound, keeps its Remove label.
        other.removeButton.performClick()
        assertEquals(1, adapter.itemCount)
        assertEquals(listOf("P1"), SavedLocationV2Pref.getSavedLocations(context).map { it.poi.code })
        assertEquals("Remove", first.removeButton.text.toString())
    }

    private fun rows(list: RecyclerView): List<SavedLocationAdapter.SavedLocationViewHolder> {
        // Measuring with 0, 0 gives unspecified specs, and the 1000 by 2000 layout leaves room for
        // every row, so each position has a holder; this is called again after each click to read
        // fresh rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as SavedLocationAdapter.SavedLocationViewHolder }
    }

    @Test
    fun removingARowRemovesItsCopiesOnlyAndKeepsTheListInStep() {
        // A synced SDK is needed because the older SavedLocation entry is built from the POI that
        // api.getPoiByCode returns.
        val server = VenueTestSupport.startServer()
        try {
            val api = VenueTestSupport.initSdk(server)
            assertTrue(VenueTestSupport.sync(api))
            CardInfo.currentHospital = CardInfo.Hospital.HKCH
            // P1 of HKCH is saved in both stores; P2 is saved at two hospitals.
            LocationPrefs.save(context, SavedLocation(CardInfo.Hospital.HKCH, api.getPoiByCode("P1")))
            LocationPrefs.save(context, SavedLocationV2(CardInfo.Hospital.HKCH, poi("P1", "Pharmacy")))
            LocationPrefs.save(context, SavedLocationV2(CardInfo.Hospital.HKCH, poi("P2", "Cafe")))
            LocationPrefs.save(context, SavedLocationV2(CardInfo.Hospital.QEH, poi("P2", "Cafe")))
            val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
            list.adapter = SavedLocationAdapter(context)
            // Four entries across both stores give four rows, with P1 of HKCH appearing twice.
            assertEquals(4, rows(list).size)

            // Row 0 is HKCH P1; removing it drops both its copies, so four rows become two and the
            // older store is left empty.
            rows(list)[0].removeButton.performClick()
            assertEquals(listOf("HKCH Cafe", "QEH Cafe"), rows(list).map { "${it.hospitalView.text} ${it.nameView.text}" })
            assertTrue(SavedLocationPref.getSavedLocations(context).isEmpty())

            // Row 1 is now QEH Cafe; only that hospital's P2 goes, and the HKCH copy stays.
            rows(list)[1].removeButton.performClick()
            assertEquals(listOf("HKCH Cafe"), rows(list).map { "${it.hospitalView.text} ${it.nameView.text}" })
            assertEquals(listOf("HKCH P2"), SavedLocationV2Pref.getSavedLocations(context).map { "${it.hospital} ${it.poi.code}" })
        } finally {
            // Closing the server in finally stops it even when an assertion fails.
            server.close()
        }
    }
}
