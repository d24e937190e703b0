/*
 * Stand-ins for the mini-app container's contracts that the zapp JNI peers implement (the native
 * zApp library is not here): the callbacks the native side calls on ZappCommonSink and on
 * ZappWebViewDelegate, the WebView version lookup, and the mini-app account manager that
 * AbsZappServiceImpl forwards login and logout to; the common service contract ZappCommonJni
 * implements, with its open-app and open-launcher parameters.
 */
package us.zoom.proguard

import android.webkit.WebView
import us.zoom.zapp.common.jni.ZappCommonCallback
import us.zoom.zapp.protos.ZappProtos.ZoomLabAppInfo

interface ZappSink {
    fun OnCheckHasSound(unifyWebViewId: String, hasSound: Boolean)
    fun onOpenApp(unifyWebViewId: String, openAppResult: ByteArray)
    fun IsAllowNavigate(unifyWebViewId: String, url: String): Boolean
    fun GetExtraRequestHeaderMap(unifyWebviewId: String): Array<String>
    fun OnChatAppStatusChange(appId: String, status: Int)
    fun OnProductTokenExpired(status: Int)
}

interface ZappWebViewHost {
    fun GetOriginalUserAgent(webviewGuid: String): String
    fun GetWebviewVersionInUse(): String
}

object WebViewVersionProvider {
    fun getWebViewVersion(): String = WebView.getCurrentWebViewPackage()?.versionName ?: ""
}

open class ZappAccountManager {
    var loggedIn = false
        private set

    open fun onLoginSuccess() {
        loggedIn = true
    }

    open fun onLogout() {
        loggedIn = false
    }
}

data class OpenAppParam(
    val appId: String, val action: Int = 0, val runningEnv: Int = 0, val allowAllWhiteDomains: Boolean = false,
    val invitationUUID: String = "", val openPurpose: Int = 0, val isTransferredApp: Boolean = false,
    val targetUrl: String = "", val needNavigate: Boolean = false, val type: Int = 0, val navigationCheckType: Int = 0,
    val extraParas: Map<String, String> = emptyMap(),
)

data class OpenLauncherParam(
    val runningEnv: Int = 0, val purpose: Int = 0, val needNavigate: Boolean = false,
    val appId: String = "", val channelId: String = "", val inClientOauthUrl: String = "",
)

interface ZappCommonService {
    fun openApp(webviewGuid: String, openAppParam: OpenAppParam, zappCallback: ZappCommonCallback): Boolean
    fun getLauncherAppId(runningEnv: Int): String
    fun openAppLauncher(webviewGuid: String, openLauncherParam: OpenLauncherParam, zappCallback: ZappCommonCallback): Boolean
    fun refreshApp(webviewGuid: String, refreshType: Int): Boolean
    fun handleNonAppWebMessage(webviewGuid: String, message: String, runningEnv: Int)
    fun updateAppCallback(webviewGuid: String, callback: ZappCommonCallback?)
    fun getAppInLabByIndex(index: Int): ZoomLabAppInfo
}
