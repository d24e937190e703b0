/*
 * Stand-ins for the mini-app container's contracts that the zapp JNI peers implement (the native
 * zApp library is not here): the callbacks the native side calls on ZappCommonSink and on
 * ZappWebViewDelegate, the WebView version lookup, and the mini-app account manager that
 * AbsZappServiceImpl forwards login and logout to.
 */
package us.zoom.proguard

import android.webkit.WebView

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
