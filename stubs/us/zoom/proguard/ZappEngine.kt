/*
 * Stand-ins for the mini-app engine's UI side (the engine is native and not here): ZappManager
 * keeps the app instances a page has opened and which one is shown, ZappLogic opens, loads and
 * reuses them through it, and the plain values the mini-app pages pass around (page state,
 * title-bar and action-sheet actions, open and verify results, launch info).
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.zapp.data.ZappAppInst

/** One opened mini-app: its web view's app id, URL and request headers. */
class ZappWebView(private val appId: String, var url: String?, val headers: Map<String, String>) {
    var reloads = 0
        private set

    fun getAppId() = appId
    fun getCurrentUrl() = url
    fun reload() { reloads++ }
}

class ZappAppInstance(val zappWebView: ZappWebView) {
    val appId: String get() = zappWebView.getAppId()
    var runningContextAppId: String? = null
        private set

    fun refresh() = zappWebView.reload()
    fun triggerJsEventOnRunningContextChange(appId: String) { runningContextAppId = appId }
}

class ZappManager {
    private val instances = LinkedHashMap<String, ZappAppInstance>()
    private var current: ZappAppInstance? = null

    fun currentLayout() = current
    fun currentContainerLayout() = current
    fun getAppInstance(appId: String) = instances[appId]
    fun isAppRunning(appId: String) = appId in instances
    fun show(instance: ZappAppInstance) { current = instance }

    fun createWebview(appId: String, url: String?, headers: Map<String, String>?, logic: ZappLogic): ZappAppInstance =
        ZappAppInstance(ZappWebView(appId, url, headers.orEmpty())).also {
            instances[appId] = it
            current = it
        }
}

class ZappLogic {
    fun openZapp(manager: ZappManager, appId: String, url: String?, headers: Map<String, String>?): ZappAppInstance =
        manager.createWebview(appId, url, headers, this)

    /** Shows the app's running instance, or opens it anew (its URL comes from the engine). */
    fun openApp(appId: String, manager: ZappManager) {
        if (!tryOpenCachedApp(manager, appId)) openZapp(manager, appId, null, null)
    }

    fun tryOpenCachedApp(zappUICaller: ZappManager, appId: String): Boolean {
        val cached = zappUICaller.getAppInstance(appId) ?: return false
        zappUICaller.show(cached)
        return true
    }

    fun loadApp(zappUICaller: ZappManager, appAction: Int, appId: String, verifiedUrl: String, httpsHeadersMap: Map<String, String>) {
        openZapp(zappUICaller, appId, verifiedUrl, httpsHeadersMap)
    }

    fun launchInstall(manager: ZappManager, context: Context?, appId: String, launchMode: Int, installUrl: String) {
        openZapp(manager, appId, installUrl, null)
    }

    fun openLauncherUrl(manager: ZappManager, launcherId: String, url: String, headers: Map<String, String>) {
        openZapp(manager, launcherId, url, headers)
    }

    fun openAppPage(manager: ZappManager, action: Int, appId: String, url: String, headers: Map<String, String>?) {
        openZapp(manager, appId, url, headers)
    }
}

/** What the page shows: the app and the URL it is opened at. */
data class ZappPageState(val appId: String, val url: String?)

enum class ZappTitleBarAction { BACK, CLOSE, REFRESH }

interface IActionSheetAction

class ZappOpenAppResult(private val appId: String) {
    fun appId() = appId
}

class ZappVerifyUrlResult(val appId: String, val url: String)

class ZappLaunchInfo(val appInst: ZappAppInst)
