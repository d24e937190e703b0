/*
 * Stand-ins for the mini-app pages' main UI components (the mini-app engine that fills them is
 * native and not here): each builds its page's view, a vertical container holding the WebView
 * the mini-app runs in, and hands the fragment's lifecycle on to the WebView. The app page routes
 * the WebView's file chooser to its host; the launcher goes back in the WebView or closes.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import us.zoom.proguard.ZappHostCallbacks

open class ZappWebPage {
    protected var root: LinearLayout? = null
    var webView: WebView? = null
        protected set

    protected fun buildView(inflater: LayoutInflater): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val web = WebView(inflater.context)
        layout.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root = layout
        webView = web
        return layout
    }

    fun onResume() { webView?.onResume() }
    fun onPause() { webView?.onPause() }
    fun onStart() {}
    fun onStop() {}

    protected fun dropView() {
        webView?.destroy()
        webView = null
        root = null
    }
}

class ZappLauncherComponent(private val fragment: ZappLauncherFragment) : ZappWebPage() {
    var dataLoaded = false
        private set

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = buildView(inflater)
    fun getRootView(): ViewGroup? = root

    fun loadData() {
        dataLoaded = true
    }

    fun handleBackPressed() {
        val web = webView
        if (web != null && web.canGoBack()) web.goBack() else fragment.activity?.finish()
    }

    fun onTrimMemory(level: Int) {}
    fun releaseView() = dropView()
    fun release() = dropView()
}

class ZappAppComponent(private val fragment: ZappAppFragment) : ZappWebPage() {
    val container: ViewGroup?
        get() = root

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = buildView(inflater)

    fun setHost(host: ZappHostCallbacks) {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                host.handleFileChooser(callback, params)
                return true
            }
        }
    }

    fun onNewIntent(bundle: Bundle?) {}
    fun onBuddySelected(buddy: String) {}
    fun onBuddiesSelected(buddies: List<String>) {}
    fun onDestroyView() = dropView()
    fun onDestroy() {}
}
