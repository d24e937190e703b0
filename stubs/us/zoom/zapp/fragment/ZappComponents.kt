/*
 * Stand-ins for the mini-app pages' main UI components (the mini-app engine that fills them is
 * native and not here): each builds its page's view, a vertical container holding the WebView
 * the mini-app runs in, hands the fragment's lifecycle on to the WebView, and while the view is
 * at least STARTED collects its view models' flows through the page's collectors. The app page
 * routes the WebView's file chooser to its host; back goes back in the WebView or closes.
 */
package us.zoom.zapp.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.zoom.proguard.IActionSheetAction
import us.zoom.proguard.ZappAppInstance
import us.zoom.proguard.ZappHostCallbacks
import us.zoom.proguard.ZappLaunchInfo
import us.zoom.proguard.ZappOpenAppResult
import us.zoom.proguard.ZappPageState
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappVerifyUrlResult
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.viewmodel.ZappActionSheetViewModel
import us.zoom.zapp.viewmodel.ZappCallBackViewModel
import us.zoom.zapp.viewmodel.ZappExternalViewModel
import us.zoom.zapp.viewmodel.ZappTitleBarViewModel
import us.zoom.zapp.viewmodel.ZappUIViewModel

open class ZappWebPage(private val host: Fragment) {
    protected var root: LinearLayout? = null
    var webView: WebView? = null
        protected set

    protected fun buildView(inflater: LayoutInflater, collectors: List<suspend () -> Unit>): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val web = WebView(inflater.context)
        layout.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root = layout
        webView = web
        collectors.forEach { collect -> host.viewLifecycleOwner.lifecycleScope.launch { collect() } }
        return layout
    }

    fun onResume() { webView?.onResume() }
    fun onPause() { webView?.onPause() }
    fun onStart() {}
    fun onStop() {}

    fun handleBackPressed() {
        val web = webView
        if (web != null && web.canGoBack()) web.goBack() else host.activity?.finish()
    }

    fun onHandleTitleBarAction(action: ZappTitleBarAction) {
        when (action) {
            ZappTitleBarAction.BACK -> handleBackPressed()
            ZappTitleBarAction.CLOSE -> host.activity?.finish()
            ZappTitleBarAction.REFRESH -> webView?.reload()
        }
    }

    protected fun dropView() {
        webView?.destroy()
        webView = null
        root = null
    }
}

class ZappLauncherComponent(private val fragment: ZappLauncherFragment) : ZappWebPage(fragment) {
    private val active = Lifecycle.State.STARTED
    var dataLoaded = false
        private set
    var loading = false
        private set
    var authResult: ZappProtos.ZappAuthorizeResult? = null
        private set
    var authInfo: ZappProtos.ZappAuthInfo? = null
        private set

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = buildView(inflater, listOf<suspend () -> Unit>(
        { fragment.repeatCallBackViewModelObserver(active, this) },
        { repeatCollectCallBackContexts(fragment, active) },
        { repeatCollectLoadingState(fragment, active) },
        { fragment.repeatExternalViewModelObserver(active, this) },
        { fragment.repeatTitleBarViewModelObserver(active, this) },
    ))
    fun getRootView(): ViewGroup? = root
    fun getFragment(): Fragment = fragment

    fun uiViewModel(): ZappUIViewModel? = ZappUIViewModel.getInstance(fragment.getZappAppInst())
    fun getViewModel() = uiViewModel()
    fun isViewModelEnabled() = getViewModel() != null
    fun callBackViewModel(): ZappCallBackViewModel? = ZappCallBackViewModel.getInstance(fragment.getZappAppInst())
    fun externalViewModel(): ZappExternalViewModel? = ZappExternalViewModel.getInstance(fragment.getZappAppInst())
    fun titleBarViewModel(): ZappTitleBarViewModel? = ZappTitleBarViewModel.getInstance(fragment.getZappAppInst())
    suspend fun callBackViewModelObserverBlock() = collectAuthResults()
    fun installContext(): Context? = fragment.context

    fun loadData() {
        dataLoaded = true
    }

    fun updateLoading(value: Boolean) { loading = value }
    fun reloadPage() { webView?.reload() }
    fun onAuthResultReceived(result: ZappProtos.ZappAuthorizeResult) { authResult = result }
    fun onOpenAuthPage(info: ZappProtos.ZappAuthInfo) { authInfo = info }
    fun onOpenZappLauncherPage(zappContext: ZappProtos.ZappContext) = showDetailPageByZappContext(zappContext)
    fun showDetailPageByZappContext(zappContext: ZappProtos.ZappContext) {
        webView?.loadUrl(zappContext.homeUrl, zappContext.httpsHeadersMap)
    }

    fun onTrimMemory(level: Int) {}
    fun releaseView() = dropView()
    fun release() = dropView()
}

class ZappAppComponent(val fragment: ZappAppFragment) : ZappWebPage(fragment) {
    private val active = Lifecycle.State.STARTED
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Queued while an app opens; shows loading if the open takes long. */
    private val showLoading = Runnable { loading = true }
    var loading = false
        private set
    var opened = false
        private set
    var pageState: ZappPageState? = null
        private set
    var actionSheetAction: IActionSheetAction? = null
        private set
    val downloadedIcons = mutableMapOf<String, String>()
    val container: ViewGroup?
        get() = root

    val callBackViewModel: ZappCallBackViewModel?
        get() = fragment.zappCallBackViewModel
    fun callBackViewModel() = callBackViewModel
    fun uiViewModel(): ZappUIViewModel? = ZappUIViewModel.getInstance(fragment.zappAppInst)
    fun titleBarViewModel(): ZappTitleBarViewModel? = ZappTitleBarViewModel.getInstance(fragment.zappAppInst)
    fun actionSheetViewModel(): ZappActionSheetViewModel? = ZappActionSheetViewModel.getInstance(fragment.zappAppInst)
    fun appFragment(): Fragment = fragment
    /** The engine's shared instance is native: none here. */
    fun commonZapp(): ZappAppInstance? = null
    fun handler() = mainHandler
    fun pendingRunnable() = showLoading
    fun launchInfo(): ZappLaunchInfo? = ZappLaunchInfo(fragment.zappAppInst)

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = buildView(inflater, listOf<suspend () -> Unit>(
        { InitUIViewModelObserver(fragment, active, this).collectPageStates() },
        { InitTitleBarViewModelObserver(fragment, active, this).collectTitleBarActions() },
        { launchCallBackEventCollection(fragment, active, this) },
        { launchDownloadedIcons(fragment, active, this) },
        { launchInvitationPages(fragment, active, this) },
        { launchOpenRequestCollection(fragment, active, this) },
        { repeatActionSheetObserver(fragment, active) },
    ))

    fun setHost(host: ZappHostCallbacks) {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                host.handleFileChooser(callback, params)
                return true
            }
        }
    }

    fun notifyOpened() {
        opened = true
        loading = false
    }

    fun onZappPageStateChanged(state: ZappPageState) {
        pageState = state
        state.url?.let { webView?.loadUrl(it) }
    }

    fun onOpenVerifiedZappPage(result: ZappVerifyUrlResult) = onZappPageStateChanged(ZappPageState(result.appId, result.url))
    fun onZappOpenRequestReceived(result: ZappOpenAppResult) { uiViewModel()?.openApp(result.appId(), launchInfo()) }
    fun onInvitationPageShouldShow(url: String) { webView?.loadUrl(url) }
    fun onDownloadedIconReceived(icon: Pair<String, String>) { downloadedIcons += icon }
    fun onHandleActionSheetAction(action: IActionSheetAction) { actionSheetAction = action }

    fun closeZapp(appId: String) {
        if (appId == pageState?.appId) fragment.activity?.finish()
    }

    fun onNewIntent(bundle: Bundle?) {}
    fun onBuddySelected(buddy: String) {}
    fun onBuddiesSelected(buddies: List<String>) {}
    fun onDestroyView() = dropView()
    fun onDestroy() {}
}
