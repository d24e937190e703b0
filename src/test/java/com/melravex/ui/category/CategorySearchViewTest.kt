/*
 * Exercises the category search list on the POIs served by the stub venue server, and the category
 * adapter on its own with hand-built data. setUp logs in, prepares the POI API, requires the batch
 * to succeed, and points the app's map config at the stub venue before any view is built. rows and
 * shown first force a measure and layout pass, because a RecyclerView creates no children or view
 * holders until it is laid out. rows returns the laid-out child views, while shown turns adapter
 * positions into the text a user would see.
 */
package com.melravex.ui.category

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.MapScreens
import app.model.TupleCategoryPoisV2
import com.bumptech.glide.Glide
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.extensions.pois.api.preparePoisApi
import com.galvetro.sdk.v2.stub.V2VenueServer
import data.MapDataHelper
import data.MapPoi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import util.AppConfig

/** The category search list on the venue server's POIs: it filters, expands a category, hands on a tapped POI. */
@RunWith(RobolectricTestRunner::class)
class CategorySearchViewTest {
    /**
     * A fresh stub server per test, stopped in tearDown.
     */
    private lateinit var server: V2VenueServer

    @Before
    fun setUp() {
        server = V2VenueServer().start()
        V2Session.login(server)
        GalvetroSDK.galvetroApiClient.preparePoisApi()
        assertTrue(V2Session.runBatch())
        // Points the app's map config at the stub server's venue.
        AppConfig.mapConfig = AppConfig.MapConfig(null, AppConfig.VenueConfig(V2VenueServer.VENUE))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun rows(view: CategorySearchView): List<View> {
        val list = view.binding.recyclerView
        list.measure(0, 0)
        // Measuring and laying out to 1000 by 2000 makes the list create and bind its rows;
        // without this, childCount stays 0.
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun filtersExpandsAndHandsOnAPoi() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CategorySearchView(activity, Robolectric.buildAttributeSet().build())
        var picked: MapPoi? = null
        view.setOnSearchClickListener { picked = it }
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        // Row counts are read only after MapScreens.idle, which the test relies on to let the list
        // load.
        MapScreens.idle()
        // Shops and Toilets, closed.
        assertEquals(2, view.binding.recyclerView.adapter!!.itemCount)
        // Row 1 is the closed Toilets category; tapping it takes the count from 2 to 4, so two
        // POIs open under it.
        rows(view)[1].performClick()
        assertEquals(4, view.binding.recyclerView.adapter!!.itemCount)

        // Only the toilets match: that category opens by itself with its matching POIs.
        view.applyFilter("toilet 1")
        // The filter leaves one category row plus its one matching POI, so row 1 is toilet-1 and
        // tapping it hands that POI to the listener.
        assertEquals(2, view.binding.recyclerView.adapter!!.itemCount)
        rows(view)[1].performClick()
        assertEquals("toilet-1", picked!!.poi.code)
    }

    @Test
    fun reattachedViewKeepsOneListAndItsClicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CategorySearchView(activity, Robolectric.buildAttributeSet().build())
        // The filter is applied before the view is attached, and the listener is set only after
        // attaching.
        view.applyFilter("toilet")
        val frame = FrameLayout(activity).apply { addView(view) }
        activity.setContentView(frame)
        var picked: MapPoi? = null
        view.setOnSearchClickListener { picked = it }
        val children = view.childCount
        frame.removeView(view)
        frame.addView(view)
        MapScreens.idle()
        // Detaching and reattaching must not build a second list inside the view, so the child
        // count has to stay the same.
        assertEquals(children, view.childCount)
        view.applyFilter("toilet 1")
        rows(view)[1].performClick()
        // After reattaching, the filter still drives the list and the listener set earlier still
        // receives the tap.
        assertEquals("toilet-1", picked!!.poi.code)
    }

    /** The shown rows: a category's title, or a POI's name when its row is visible. */
    private fun shown(list: RecyclerView): List<String> {
        // A POI row counts only when its container is visible, so POIs of a closed category can be
        // in the adapter yet are left out here; positions without a bound holder are skipped.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.adapter!!.itemCount).mapNotNull {
            when (val row = list.findViewHolderForAdapterPosition(it)) {
                is CategoryAdapter.CategoryViewHolder -> row.titleView.text.toString()
                is CategoryAdapter.PoiViewHolder -> row.nameView.text.toString().takeIf { row.container.visibility == View.VISIBLE }
                else -> null
            }
        }
    }

    @Test
    fun aPoiListedUnderTwoCategoriesShowsUnderEachOpenOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = MapDataHelper.create(activity)
        val shops = helper.findCategory("shop")!!
        // A subcategory of shops, copied from it with a new id, the shops id as parent, a new slug
        // and a new name.
        val cafes = shops.copy(id = "c-cafe", parentId = shops.id, slug = "cafe", name = Translatable("Cafes"))
        // The cafe is a shop with the subcategory Cafes, so it is listed under both, as PoiUtils.loadCategories lists it.
        val cafe = helper.findPoi("cafe")!!.copy(subcategories = listOf(cafes))
        // The adapter is tested directly on a plain list, with no search view around it.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = CategoryAdapter(activity, Glide.with(activity),
            listOf(TupleCategoryPoisV2(cafes, listOf(cafe)), TupleCategoryPoisV2(shops, listOf(helper.findPoi("pharmacy")!!, cafe))))
        // Both categories start closed, so only their titles show.
        assertEquals(listOf("Cafes", "Shops"), shown(list))

        // Finds the category holder with this title and clicks its header; single fails if the
        // title is missing or repeated.
        fun tap(title: String) =
            (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) }
                .filterIsInstance<CategoryAdapter.CategoryViewHolder>().single { it.titleView.text == title }.header.performClick()
        tap("Cafes")
        // Opening Cafes shows its one POI directly under its title.
        assertEquals(listOf("Cafes", "Harbour Cafe", "Shops"), shown(list))
        tap("Shops")
        // Opening Shops as well shows Pharmacy and the cafe again, so Harbour Cafe appears once
        // under each open category.
        assertEquals(listOf("Cafes", "Harbour Cafe", "Shops", "Pharmacy", "Harbour Cafe"), shown(list))
        tap("Cafes")
        // Closing Cafes hides only its own copy of the cafe; the one under Shops stays, so open
        // state is kept per category and not per POI.
        assertEquals(listOf("Cafes", "Shops", "Pharmacy", "Harbour Cafe"), shown(list))
    }
}
