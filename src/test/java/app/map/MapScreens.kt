package app.map

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.galvetro.sdk.v2.stub.V2VenueServer
import com.lantetro.api.bridge.BridgeWebView
import com.lantetro.api.maps.MapView
import com.melravex.ui.HkchActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Test helpers for the map screens: the host started by its Intent (it sets up the SDK against the
 * venue server that V2Session.serveApp points it at), the user's answers to the permission requests,
 * and the web page's part played through the bridge (window.LantetroNative).
 */
object MapScreens {
    /**
     * Passed as both map and building code. Commands sent to the page carry it back as mapCode.
     */
    const val MAP_CODE = "HOSP1"

    /**
     * Starts the host as Android would, with the web map's settings as string extras, waits for the
     * map it opens once the venue is synced, and allows what the map asks.
     */
    fun start(extra: (Intent) -> Unit = {}): HkchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HkchActivity::class.java)
            .putExtra(HkchActivity.MAP_URL, "https://map.test/index.html")
            .putExtra(HkchActivity.MAP_CODE, MAP_CODE)
            .putExtra(HkchActivity.BUILDING_CODE, MAP_CODE)
            .putExtra(HkchActivity.SERVER_VENUE_CODE, V2VenueServer.VENUE)
        // Callers' extras are added after the defaults, so they can override them.
        extra(intent)
        val activity = Robolectric.buildActivity(HkchActivity::class.java, intent).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(MapFragment.TAG) != null }
        allow(activity)
        return activity
    }

    /**
     * The user continues at the location notice and allows each permission request; Android grants
     * only the permissions that the manifest declares, as on a device, and answers the request.
     */
    fun allow(activity: HkchActivity) {
        // Only a dialog that is showing is confirmed. With no dialog, this step is skipped.
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        idle()
        val app = RuntimeEnvironment.getApplication()
        // Permissions missing from the manifest are denied, as they would be on a device.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        while (true) {
            // Each permission request arrives as a started activity. The loop ends when none is
            // left, so requests raised after an answer are handled too.
            val request = shadowOf(activity).nextStartedActivityForResult?.intent ?: return
            // The names extra is required, so a request without it fails the test here.
            val asked = request.getStringArrayExtra(PERMISSION_NAMES)!!
            val granted = asked.filter { it in declared }
            shadowOf(app).grantPermissions(*granted.toTypedArray())
            // Results are given in the same order as the names asked for.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS,
                asked.map { if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()))
            idle()
        }
    }

    /**
     * The extra keys used by Android's permission request activity.
     */
    private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

    fun mapFragment(activity: HkchActivity) =
        activity.supportFragmentManager.findFragmentByTag(MapFragment.TAG) as MapViewFragment

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for work on other threads (the venue sync, database reads) that ends on the main thread. */
    fun idleUntil(condition: () -> Boolean) {
        // Allows 30 s of wall time because the work runs on real threads. The main looper is
        // drained before each check so their posted results land.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (condition()) return
            // Fails with "timed out" instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun webView(root: View): MapView = find(root) ?: error("no web map")

    private fun find(view: View): MapView? {
        if (view is MapView) return view
        // Searches depth-first and returns the first match in child order.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The page sends a bridge message (a handler call) to the app. */
    fun pageSends(web: MapView, handler: String, data: String) {
        // The same interface object the page calls from JavaScript.
        val page = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE) as BridgeWebView.PageInterface
        // The message wraps the handler name and the data, with the data sent as a string.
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
        // When the last script was not a bridge call, the test fails with the script as its
        // message.
        assertTrue(js, js.startsWith(prefix))
        // The argument is a JSON string literal, and wrapping it as {"m": ...} lets JSONObject
        // unescape it. The "- 2" drops the closing ");".
        val message = JSONObject(JSONObject("{\"m\":" + js.substring(prefix.length, js.length - 2) + "}").getString("m"))
        // data is itself a JSON string, so it is parsed a second time.
        return JSONObject(message.getString("data"))
    }
}
