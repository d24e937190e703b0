package app.map

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.galvetro.sdk.v2.V2Session
import com.galvetro.sdk.v2.core.GalvetroSDK
import com.galvetro.sdk.v2.core.db.Translatable
import com.galvetro.sdk.v2.extensions.pois.db.getPoisDatabase
import com.galvetro.sdk.v2.extensions.pois.db.model.CategoriesFromPoiApi
import com.galvetro.sdk.v2.extensions.pois.db.model.PoiWithoutRelations
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.runBlocking
import com.galvetro.sdk.v2.extensions.pois.api.preparePoisApi
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.lantetro.api.bridge.BridgeWebView
import com.lantetro.api.maps.MapView
import com.melravex.ui.HkchActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers for the map screens: the SDK logged in to the venue server with its POIs synced, the
 * host started by its Intent, and the web page's part played through the bridge (window.LantetroNative).
 */
object MapScreens {
    const val MAP_CODE = "HOSP1"

    fun syncVenue(server: V2VenueServer) {
        V2Session.login(server)
        GalvetroSDK.galvetroApiClient.preparePoisApi()
        assertTrue(V2Session.runBatch())
        // One more POI with a phone number, a bookmark (a hotspot) and the page's id for it.
        runBlocking {
            GalvetroSDK.galvetroData.getPoisDatabase(GalvetroSDK.endPointList.single()).poiDao().insertPois(listOf(PoiWithoutRelations(
                code = "pharmacy", name = Translatable("Pharmacy"), type = "occupant", category = "shop", area = "AR1",
                areaName = "Unit G01", latLng = LatLng(22.0002, 114.0002), imageUrl = null, logo = null, image = null,
                imageList = null, images = null, address = Translatable("Block A G/F"), zoneCode = "A", level = 0,
                mapIcons = null, phoneNumber = Translatable("2345 6789"), bookmarkOrder = 1, refId = "r-pharmacy",
                parentId = null, alias = null, promotionList = null, sortOrder = 0, amenityDisplay = null,
            ).apply { occupantCategories = listOf(CategoriesFromPoiApi("c-shop")) }))
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** Starts the host as Android would, with the web map's settings as string extras. */
    fun start(extra: (Intent) -> Unit = {}): HkchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HkchActivity::class.java)
            .putExtra(HkchActivity.MAP_URL, "https://map.test/index.html")
            .putExtra(HkchActivity.MAP_CODE, MAP_CODE)
            .putExtra(HkchActivity.BUILDING_CODE, MAP_CODE)
            .putExtra(HkchActivity.SERVER_VENUE_CODE, V2VenueServer.VENUE)
        extra(intent)
        val activity = Robolectric.buildActivity(HkchActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    fun mapFragment(activity: HkchActivity) =
        activity.supportFragmentManager.findFragmentByTag(MapFragment.TAG) as MapViewFragment

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for work on other threads (database reads) that ends on the main thread. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun webView(root: View): MapView = find(root) ?: error("no web map")

    private fun find(view: View): MapView? {
        if (view is MapView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The page sends a bridge message (a handler call) to the app. */
    fun pageSends(web: MapView, handler: String, data: String) {
        val page = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE) as BridgeWebView.PageInterface
        page.send(JSONObject().put("handlerName", handler).put("data", data).toString())
        idle()
    }

    /** The page posts one of its events (title, value). */
    fun pagePosts(web: MapView, title: String, value: String) =
        pageSends(web, "postMessage", JSONObject().put("title", title).put("value", value).toString())

    /** The command the app last sent to the page: {"type": ..., "value": {...}}. */
    fun lastCommand(web: MapView): JSONObject {
        val js = shadowOf(web).lastEvaluatedJavascript
        val prefix = "LantetroJSBridge._handleMessageFromNative("
        assertTrue(js, js.startsWith(prefix))
        val message = JSONObject(JSONObject("{\"m\":" + js.substring(prefix.length, js.length - 2) + "}").getString("m"))
        return JSONObject(message.getString("data"))
    }
}
