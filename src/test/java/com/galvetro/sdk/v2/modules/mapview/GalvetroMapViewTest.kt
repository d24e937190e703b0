/*
 * Drives the web map view under Robolectric against a stub venue server, with the test taking the
 * page's side of the bridge. setUp logs in, prepares and runs the sections batch, and builds the
 * view with the web map type. It then attaches ready and POI-click listeners and calls setVenue
 * before locating the inner MapView, and every test starts from that state. pageSends pushes a
 * message into the native side and lastCommand decodes the last message sent back. waitFor drains
 * the main looper until a result produced off the direct call path lands. The stub server stays up
 * until tearDown stops it.
 */
package com.galvetro.sdk.v2.modules.mapview

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.galvetro.sdk.corelocation.Floor
import com.galvetro.sdk.corelocation.PositioningListener
import com.galvetro.sdk.corelocation.VenueAwareLocation
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.Poi
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations
import com.galvetro.sdk.v2.extensions.sections.api.prepareSectionsApi
import com.galvetro.sdk.v2.modules.location.DefaultLocationManager
import com.galvetro.sdk.v2.modules.mapview.util.OnMapInitializationListener
import com.galvetro.sdk.v2.modules.mapview.util.OnPoiClickListener
import com.galvetro.sdk.v2.plugins.mapview.webskl.CPNWebSKLMapView
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.lantetro.api.bridge.BridgeWebView
import com.lantetro.api.maps.MapView
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import java.util.Locale

/**
 * The web map view as MapViewFragment drives it. The page is remote: the test plays its part
 * through the bridge's entry point (window.LantetroNative.send) and reads what the native side
 * sends to it from the WebView's last loaded URL and evaluated JavaScript.
 */
@RunWith(RobolectricTestRunner::class)
class GalvetroMapViewTest {
    /**
     * A fresh stub server per test; its VENUE code is what setVenue passes on as serverVenueCode.
     */
    private lateinit var server: V2VenueServer
    private lateinit var activity: Activity
    private lateinit var map: GalvetroMapView
    private lateinit var web: MapView
    /**
     * Counts onMapReady calls, so a test can check the ready signal arrived exactly once and not
     * merely at all.
     */
    private var ready = 0
    /**
     * Every POI handed to onPoiClick, in order; the click test expects a single entry.
     */
    private val clicked = ArrayList<Any>()

    @Before
    fun setUp() {
        server = V2VenueServer().start()
        V2Session.login(server)
        GalvetroSDK.galvetroApiClient.prepareSectionsApi()
        // Stops setUp here if the prepared batch fails, instead of letting later map assertions
        // fail for an unrelated reason.
        assertTrue(V2Session.runBatch())

        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Bluetooth starts on, so after ready the inner map holds no location manager until a test
        // turns Bluetooth off.
        bluetooth(BluetoothAdapter.STATE_ON)
        map = GalvetroMapView(activity)
        map.initialize(GalvetroMapView.MAP_TYPE_WEB)
        map.setOnMapInitializationListener(object : OnMapInitializationListener {
            override fun onMapReady() { ready++ }
        })
        map.setOnPoiClickListener(object : OnPoiClickListener {
            override fun onPoiClick(poi: Any) { clicked.add(poi) }
            override fun onPoiUnclick() {}
        })
        // A mutable options map: opt-map-url becomes the page address, and the first test checks
        // it is kept out of appData while the other entries pass into it.
        map.setVenue("HOSP1", mutableMapOf<String, Any>("opt-map-url" to "https://map.test/index.html",
            "hideNavInfoViewInAR" to true, "mapCode" to "M1", "serverVenueCode" to V2VenueServer.VENUE))
        // find searches depth-first from the map view; the !! fails setUp if setVenue produced no
        // MapView.
        web = find(map, MapView::class.java)!!
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun bluetooth(state: Int) {
        // Changes only the shadow adapter's reported state; the test that turns Bluetooth off
        // sends the state-change broadcast itself.
        shadowOf(activity.getSystemService(BluetoothManager::class.java)!!.adapter).setState(state)
    }

    /** The first view of the type in the hierarchy under v. */
    private fun <T> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /**
     * Polls for up to five seconds, running due main-looper tasks and then sleeping 20 ms between
     * checks; on timeout it returns quietly and the assertion after it reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Acts as the page: builds the {handlerName, data} envelope, calls the registered interface's
     * send directly, then idles the looper so handlers posted there run before the caller asserts.
     */
    private fun pageSends(handler: String, data: String) {
        val page = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE) as BridgeWebView.PageInterface
        page.send(JSONObject().put("handlerName", handler).put("data", data).toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The command the native side last posted to the page (the data of a bindMessage call). */
    private fun lastCommand(): String {
        // Empty when nothing has been evaluated yet, so a waitFor on contains(...) just keeps
        // polling.
        val js = shadowOf(web).lastEvaluatedJavascript ?: return ""
        val quoted = js.removePrefix("LantetroJSBridge._handleMessageFromNative(").removeSuffix(");")
        // The argument is a JSON string literal that holds another JSON document; making it the
        // value of a one-key object lets JSONObject unquote it, and the second parse reads the
        // call itself.
        val call = JSONObject(JSONObject("{\"m\":$quoted}").getString("m"))
        // A handler other than bindMessage means the command did not go out as a posted message,
        // and the test treats that as a failure.
        assertEquals("bindMessage", call.getString("handlerName"))
        return call.getString("data")
    }

    @Test
    fun setVenueLoadsThePageWithItsOptionsAndReadyReachesTheListener() {
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("https://map.test/index.html?appData="))
        // The options travel URL-encoded as the single appData query value; decoding everything
        // after "appData=" gives the JSON back.
        val appData = JSONObject(URLDecoder.decode(url.substringAfter("appData="), "UTF-8"))
        assertEquals("HOSP1", appData.getString("projectCode"))
        assertEquals("M1", appData.getString("mapCode"))
        assertEquals(V2VenueServer.VENUE, appData.getString("serverVenueCode"))
        // defaultLang is not among the options passed, so the en value is filled in by the view.
        assertEquals("en", appData.getString("defaultLang"))
        assertTrue(appData.getBoolean("hideNavInfoViewInAR"))
        // opt-map-url is used as the page address and is not forwarded to the page.
        assertTrue(!appData.has("opt-map-url"))

        assertEquals(0, ready)
        pageSends("mapConfigReady", "")
        // A single mapConfigReady from the page gives exactly one ready callback; nothing before
        // it counts.
        assertEquals(1, ready)
    }

    @Test
    fun theBluetoothReceiverIsReleasedWhenTheReadyMapIsRemoved() {
        // The map must be attached to a window, so that removing it below is a real detach.
        activity.setContentView(map)
        pageSends("mapConfigReady", "")
        // A lambda, so each assertion recounts the application's receivers that listen for
        // Bluetooth state changes.
        val bluetoothReceivers = { shadowOf(activity.application).registeredReceivers.count { it.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED) } }
        assertEquals(1, bluetoothReceivers())
        (map.parent as ViewGroup).removeView(map)
        // Detaching the ready map unregisters the receiver, taking the count from 1 to 0.
        assertEquals(0, bluetoothReceivers())
    }

    @Test
    fun setVenueTakesAReadOnlyMapWithTheUrlAlone() {
        // A read-only map holding only the URL: setVenue must neither write into the options nor
        // depend on the other keys.
        map.setVenue("HOSP2", mapOf("opt-map-url" to "https://map.test/other.html"))
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://map.test/other.html?appData="))
    }

    @Test
    fun poiClickFromThePageReachesTheListener() {
        // single() fails unless login registered exactly one endpoint, so the POI is stored in
        // that endpoint's database.
        val endPoint = GalvetroSDK.endPointList.single()
        // refId R1 is the id the page sends; code P1 is what the listener should receive.
        val poi = PoiWithoutRelations(code = "P1", name = Translatable("Pharmacy"), type = "unit", category = "shop",
            area = "a1", areaName = "Area 1", latLng = LatLng(22.0005, 114.0005), imageUrl = null, logo = null,
            image = null, imageList = null, images = null, zoneCode = "A", level = 1, mapIcons = null,
            bookmarkOrder = 0, refId = "R1", parentId = null, alias = null, promotionList = null, sortOrder = 0,
            amenityDisplay = null)
        // The row is stored before the page message, so the lookup by refId can find it.
        runBlocking { GalvetroSDK.galvetroData.getPoisDatabase(endPoint).poiDao().insertPois(listOf(poi)) }

        // The postMessage data is itself JSON: title selects the action, and value is a further
        // JSON string carrying the refId.
        pageSends("postMessage", JSONObject().put("title", "getPoiData").put("value", "{\"id\":\"R1\"}").toString())
        // The click is resolved through a database lookup before it reaches the listener, so the
        // test polls instead of asserting right after pageSends.
        waitFor { clicked.isNotEmpty() }
        assertEquals("P1", (clicked.single() as Poi).poi.code)
        // The view keeps the same object it handed to the listener as its clicked POI.
        assertEquals(clicked.single(), map.clickedPoi)
    }

    @Test
    fun commandsReachThePageAsTheirMessages() {
        // Ready is signalled first, as a live page would do, before any command is issued.
        pageSends("mapConfigReady", "")

        map.setPoiMarker("R1")
        // The mapCode M1 given to setVenue is added to each command whose value has fields.
        assertEquals("{\"type\":\"cpn_selectPoi\",\"value\":{\"poiId\":\"R1\",\"mapCode\":\"M1\"}}", lastCommand())
        map.startNavigationFromCurrentLocation("R2", true)
        assertEquals("{\"type\":\"cpn_toNavigatePlan\",\"value\":{\"destinationRefId\":\"R2\",\"isForDisabled\":true,\"mapCode\":\"M1\"}}", lastCommand())
        map.startNavigation("R1", "R2", false)
        // Only the last message is checked: with an origin given, it is the start-point change
        // carrying R1, and the destination R2 is not in it.
        assertEquals("{\"type\":\"cpn_changeStartPoi\",\"value\":{\"originRefId\":\"R1\",\"mapCode\":\"M1\"}}", lastCommand())
        map.stopNavigation()
        // stopNavigation sends an empty value with no mapCode.
        assertEquals("{\"type\":\"cpn_stopNavigation\",\"value\":{}}", lastCommand())
        map.setLanguage(Locale("zh", "HK"))
        // Locale zh_HK becomes "zhhk": language and country, lowercased and joined with no
        // separator.
        assertEquals("{\"type\":\"cpn_changeLanguage\",\"value\":{\"lang\":\"zhhk\"}}", lastCommand())
        map.setThemeColor(android.R.color.holo_red_dark)
        // The colour resource is resolved and sent as a lowercase hex string without alpha, here
        // #cc0000.
        assertEquals("{\"type\":\"cpn_setThemeColor\",\"value\":{\"color\":\"#cc0000\"}}", lastCommand())
    }

    @Test
    fun bluetoothOffStartsTheEngineWhoseFixesReachTheMapOnTheirLevel() {
        pageSends("mapConfigReady", "")
        // Read through reflection; with Bluetooth on, the inner web map still has no location
        // manager after ready.
        assertNull(field(find(map, CPNWebSKLMapView::class.java)!!, "locationManager"))

        bluetooth(BluetoothAdapter.STATE_OFF)
        // The adapter state and the broadcast extra both say off, so the receiver sees off
        // whichever one it reads.
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        // The receiver has now created a DefaultLocationManager; the cast fails if it did not.
        val manager = field(find(map, CPNWebSKLMapView::class.java)!!, "locationManager") as DefaultLocationManager

        // Instead of running real positioning, the test takes the manager's engine listener and
        // feeds it a fix directly.
        val engine = field(manager, "myPositioningEnginerListener") as PositioningListener
        // The Floor's integer argument 1 is what comes back below as both the sent ordinal and the
        // last known location's levelInt.
        engine.onLocationUpdated(VenueAwareLocation(22.0005, 114.0005, 3.0, Floor("A-1", "1/F", 1, "A"), SystemClock.elapsedRealtime()))
        // Other commands may go out first, so the test polls until the last one is the location
        // update.
        waitFor { lastCommand().contains("cpn_setCurrentLocation") }
        val sent = JSONObject(lastCommand()).getJSONObject("value")
        assertEquals(22.0005, sent.getDouble("latitude"), 0.0)
        assertEquals(114.0005, sent.getDouble("longitude"), 0.0)
        assertEquals("M1", sent.getString("mapCode"))
        assertEquals(1, sent.getInt("ordinal"))
        assertEquals(1, map.getLastKnownLocation()!!.levelInt)
    }

    /**
     * Reads a field declared on the owner's own class, not an inherited one, with access checks
     * lifted; renaming the field makes this throw NoSuchFieldException.
     */
    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
}
