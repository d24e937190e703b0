/*
 * Answers native queries about the system WebView, namely its default user agent and the WebView
 * version in use; @Keep stops code shrinking from renaming or removing it.
 */
package us.zoom.zapp.common.jni

import android.webkit.WebSettings
import androidx.annotation.Keep
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.WebViewVersionProvider
import us.zoom.proguard.ZappWebViewHost
import us.zoom.proguard.ZmLog

@Keep
internal class ZappWebViewDelegate : ZappWebViewHost {
    companion object {
        private const val TAG = "ZappWebViewDelegate"
    }

    /**
     * webviewGuid is unused; every guid gets the default user agent for the application context.
     */
    override fun GetOriginalUserAgent(webviewGuid: String): String {
        val userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.INSTANCE.getAppContext())
        ZmLog.e(TAG, "GetOriginalUserAgent: $userAgent")
        return userAgent
    }

    override fun GetWebviewVersionInUse(): String {
        val userAgent = WebViewVersionProvider.getWebViewVersion()
        ZmLog.e(TAG, "GetWebviewVersionInUse: $userAgent")
        return userAgent
    }

    /**
     * Native methods.
     */
    external fun nativeInit()
}
