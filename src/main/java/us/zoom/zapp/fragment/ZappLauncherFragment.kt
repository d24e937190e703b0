/*
 * Hosts the launcher screen, forwarding each lifecycle callback, back press and memory trim to a
 * ZappLauncherComponent that owns the view and its data. Start arguments from the fragment's
 * bundle fix the app instance, which chooses the title bar layout and drives back-press blocking.
 * View creation must come first: the title bar attaches to the component's root view, and
 * accessibility focus then moves to it. A nested route service maps the exported Apps page path
 * onto this fragment's route.
 */
package us.zoom.zapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.annotation.ZmRoute
import us.zoom.bridge.core.PathReplaceRegistry
import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService
import us.zoom.libtools.core.MainThreadRunner
import us.zoom.module.api.IMainService
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.AccessibilityUtil
import us.zoom.proguard.BackPressHandler
import us.zoom.proguard.FragmentProvider
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.PathReplaceInterceptor
import us.zoom.proguard.TitleBarConfig
import us.zoom.proguard.ZappFragmentHost
import us.zoom.proguard.ZappNavigator
import us.zoom.proguard.ZappStartArguments
import us.zoom.proguard.ZmLog
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMILazyLoadFragment
import us.zoom.zapp.customview.titlebar.ZappTitleBarComponent
import us.zoom.zapp.data.ZappAppInst

@ZmRoute(path = "/zapp/fragment/zapp")
class ZappLauncherFragment : ZMILazyLoadFragment(), FragmentProvider, ZappFragmentHost,
    BackPressHandler {

    companion object {
        private const val TAG = "ZappLauncherFragment"
    }

    /**
     * Set in onCreate only when the bundle carries the arguments; if they are missing, any read
     * through getStartPageInfo throws UninitializedPropertyAccessException.
     */
    private lateinit var zappStartArguments: ZappStartArguments
    /**
     * Built on first use without synchronization, so it must only be touched from the main thread.
     */
    private val mainUIComponent: ZappLauncherComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappLauncherComponent(this)
    }

    /**
     * Creating it reads the app instance, so it must not be first touched before onCreate has set
     * the start arguments.
     */
    private val titleBarComponent: ZappTitleBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappTitleBarComponent(this, getZappAppInst())
    }

    /**
     * Only ZMActivity hosts are affected; any other activity keeps its default gesture handling.
     */
    private fun disableFinishActivityByGesture() {
        requireActivity().apply {
            if (this is ZMActivity) {
                disableFinishActivityByGesture(true)
            }
        }
    }

    private fun inflaterTitleBar() {
        val titleBarConfig = if (getZappAppInst() == ZappAppInst.CONF_INST) {
            //In Meeting
            TitleBarConfig.forConfInst()
        } else {
            //Out Meeting
            with(ModuleServiceLocator.getInstance().getService(IMainService::class.java)) {
                // True when the main service exists and either reports an "Apps" launch from
                // settings or the activity is a SimpleActivity; a missing service gives false.
                val isShowInSettings = this != null &&
                        (queryIsLaunchFromSettingsByKey("Apps") ||
                        activity is SimpleActivity)
                TitleBarConfig.forNormalInst(isShowInSettings)
            }
        }
        // Without a root view the title bar is not attached, which is why this runs after the
        // component has created its view.
        mainUIComponent.getRootView()?.let {
            titleBarComponent.attach(it, titleBarConfig)
        }
    }

    override fun fragment(): Fragment = this

    override fun getStartPageInfo(): ZappStartArguments = zappStartArguments

    override fun getTitleBarBottom(): Int {
        return titleBarComponent.getBottom()
    }

    override fun getZappAppInst(): ZappAppInst {
        return getStartPageInfo().appInst
    }

    /**
     * Called by the lazy-load base class; the component does the actual loading.
     */
    override fun lazyLoadData() {
        mainUIComponent.loadData()
    }

    /**
     * Returning false marks the press as unhandled so the caller handles it; otherwise the
     * component handles it and true is returned.
     */
    override fun onBackPressed(): Boolean {
        if (ZappNavigator.isBackPressBlocked(getZappAppInst())) {
            return false
        }
        mainUIComponent.handleBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZmLog.e(TAG, "onCreate")
        val resultTargetId = getFragmentResultTargetId()
        // The target is registered before the arguments are read, so it exists even when the
        // arguments are missing.
        FragmentResultHelper.registerResultTarget(this, resultTargetId)
        arguments?.getParcelable<ZappStartArguments>(
            "ZAPP_START_ARGUMENTS"
        )?.let {
            zappStartArguments = it
        }
        // requireActivity is valid here because onCreate runs only while the fragment is attached.
        disableFinishActivityByGesture()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ZmLog.e(TAG, "onCreateView")
        // The component's view must exist before the title bar and focus steps below can find its
        // root view.
        val view = mainUIComponent.createView(inflater, container, savedInstanceState)
        inflaterTitleBar()
        requestTitleFocus()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        ZmLog.e(TAG, "onDestroy")
        mainUIComponent.release()
    }

    override fun onDestroyView() {
        ZmLog.e(TAG, "onDestroyView")
        // The component frees its view state before the base class tears the view down.
        mainUIComponent.releaseView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        ZmLog.e(TAG, "onPause")
        mainUIComponent.onPause()
    }

    override fun onResume() {
        super.onResume()
        ZmLog.e(TAG, "onResume")
        mainUIComponent.onResume()
    }

    override fun onStart() {
        super.onStart()
        ZmLog.e(TAG, "onStart")
        mainUIComponent.onStart()
    }

    override fun onStop() {
        super.onStop()
        ZmLog.e(TAG, "onStop")
        // The meeting thumbnail is hidden on stop only when the meeting service is available.
        ModuleServiceLocator.getInstance().getService(IZmMeetingService::class.java)?.let {
            it.hideThumbnail()
        }
        mainUIComponent.onStop()
    }

    override fun onTrimMemory(level: Int) {
        mainUIComponent.onTrimMemory(level)
    }

    /**
     * Posted so it runs after the current frame; it does nothing when accessibility is off or the
     * root view is missing or not yet attached to a window.
     */
    fun requestTitleFocus() {
        if (AccessibilityUtil.isAccessibilityEnabled(context)) {
            MainThreadRunner.post {
                mainUIComponent.getRootView()?.let { rootView ->
                    if (rootView.isAttachedToWindow) rootView else null
                }?.requestFocus(View.FOCUS_UP)
            }
        }
    }

    @ZmRoute(path = "/zapp/service/pathReplaceForZapp")
    class ZAppLauncherPathReplaceService : PathReplaceInterceptorRegisterService {

        // Redirects the exported Apps page path to the launcher fragment route
        override fun registerPathReplaceInterceptor(pathReplaceInterceptorMap: MutableMap<String, PathReplaceInterceptor>) {
            // The interceptor goes into the shared PathReplaceRegistry, keyed by the Apps page
            // path.
            PathReplaceRegistry.register(ExportablePageEnum.APPS.uiVal, object : PathReplaceInterceptor() {
                override fun replace(path: String): String {
                    return "/zapp/fragment/zapp"
                }

                // Only an exact match on the Apps path is intercepted, and replace returns the
                // fixed route whatever path it receives.
                override fun watch(path: String): Boolean {
                    return path == ExportablePageEnum.APPS.uiVal
                }
            })
        }
    }
}
