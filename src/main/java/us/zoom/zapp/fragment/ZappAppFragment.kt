/*
 * Hosts one mini-app screen. onCreate reads the start arguments and then forwards every lifecycle
 * callback to a ZappAppComponent, and the title bar and action sheet are built around that
 * component's container. Activity results and permission results go to buddy handlers, to the
 * shared activity delegate, or to the meeting service's video toggle. Camera permission requests
 * come from the callback view model and are collected while the view is at least STARTED.
 * zappStartArguments must be set before anything reads zappAppInst.
 */
package us.zoom.zapp.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.SimpleActivity
import kotlinx.coroutines.launch
import us.zoom.libtools.core.MainThreadRunner
import us.zoom.module.api.IMainService
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.AccessibilityUtil
import us.zoom.proguard.BuddyIntentParser
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.SceneHelper
import us.zoom.proguard.SceneSwitchedListener
import us.zoom.proguard.TitleBarConfig
import us.zoom.proguard.ZappActivityDelegate
import us.zoom.proguard.ZappFileChooserUtils
import us.zoom.proguard.ZappFragmentHost
import us.zoom.proguard.ZappHostCallbacks
import us.zoom.proguard.ZappStartArguments
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.zapp.customview.actionsheet.ZappActionSheetComponent
import us.zoom.zapp.customview.titlebar.ZappTitleBarComponent
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappCallBackViewModel

class ZappAppFragment : ZMFragment(), ZappFragmentHost, ZappHostCallbacks {

    /**
     * Created on first use without synchronization, so these lazy fields assume they are only
     * touched from one thread. This component receives each lifecycle call this fragment forwards.
     */
    private val mainUIComponent: ZappAppComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappAppComponent(this)
    }
    /**
     * Reads zappAppInst when it is built, so its first use must come after onCreate has stored the
     * start arguments.
     */
    private val titleBarComponent: ZappTitleBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappTitleBarComponent(this, zappAppInst)
    }
    private val actionSheetComponent: ZappActionSheetComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappActionSheetComponent(this)
    }
    private val sceneSwitchedListener by lazy(LazyThreadSafetyMode.NONE) {
        SceneSwitchedListener()
    }
    /**
     * Set only when the arguments hold a ZappStartArguments under the expected key. Otherwise it
     * stays unset, and any read of startPageInfo or zappAppInst throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var zappStartArguments: ZappStartArguments
    lateinit var zappCallBackViewModel: ZappCallBackViewModel

    override fun getStartPageInfo(): ZappStartArguments = zappStartArguments
    override fun getZappAppInst(): ZappAppInst = startPageInfo.appInst

    override fun fragment(): Fragment {
        return this
    }

    override fun getTitleBarBottom(): Int {
        return titleBarComponent.bottom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type check covers both missing arguments and a missing key. In either case the field
        // is left unset.
        arguments?.getParcelable<ZappStartArguments>("ZAPP_START_ARGUMENTS").let {
            if (it is ZappStartArguments) {
                zappStartArguments = it
            }
        }
        disableFinishActivityByGesture()
        // Must follow the argument parsing, because the view model instance is chosen by
        // zappAppInst.
        initViewModel()
        mainUIComponent.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The component creates the root view and container first, because the title bar setup
        // below attaches to that container.
        val v = mainUIComponent.onCreateView(inflater, container, savedInstanceState)
        inflaterTitleBar()
        initActionSheetComponent()
        requestTitleFocus()
        mainUIComponent.setHost(this)
        initCallbackViewModelObserver()

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSceneSwitchedListener(view)
    }

    override fun onStart() {
        super.onStart()
        mainUIComponent.onStart()
    }

    override fun onResume() {
        super.onResume()
        mainUIComponent.onResume()
    }

    override fun onPause() {
        super.onPause()
        mainUIComponent.onPause()
    }

    override fun onStop() {
        super.onStop()
        mainUIComponent.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainUIComponent.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainUIComponent.onDestroy()
    }

    fun onNewIntent(bundle: Bundle?) {
        mainUIComponent.onNewIntent(bundle)
    }

    override fun handleFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        // Forwards the callback only while the fragment is attached to an activity.
        if (activity != null) {
            ZappActivityDelegate.getInstance().handleFileChooser(
                this, ZappFileChooserUtils.getInstance(),
                filePathCallback, fileChooserParams
            )
        }
    }

    override fun fileChooserCallback(results: Array<Uri>?) {
        ZappActivityDelegate.getInstance().fileChooserCallback(results)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = activity
        // A detached fragment or any non-OK result reports null to the file chooser and stops
        // there. For example, a cancelled picker returns RESULT_CANCELED and leads to
        // fileChooserCallback(null).
        if (activity == null || resultCode != Activity.RESULT_OK) {
            fileChooserCallback(null)
            return
        }
        data?.let {
            // 1001 carries one picked buddy and 1002 carries a list. If the parser returns null,
            // nothing is delivered. Other codes reach only the delegate.
            when (requestCode) {
                1001 -> {
                    BuddyIntentParser.parseBuddyInfo(it)?.let {
                        mainUIComponent.onBuddySelected(it)
                    }
                }

                1002 -> {
                    BuddyIntentParser.parseBuddyList(it)?.let {
                        mainUIComponent.onBuddiesSelected(it)
                    }
                }
            }
        }

        // Every OK result reaches the delegate, including the buddy results handled above.
        ZappActivityDelegate.getInstance().onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val iMeetingService = ModuleServiceLocator.getInstance()
            .getService(IZmMeetingService::class.java)
        // Codes 4 and 5 come from requestVideoPermission. The first granted entry toggles the
        // video once and ends the loop. For example, grantResults [DENIED] toggles nothing. All
        // other codes go to the delegate.
        when (requestCode) {
            REQUEST_CODE_OPEN_VIDEO_PERMISSION -> {
                for (index in permissions.indices) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        iMeetingService?.openOrCloseVideo(true)
                        break
                    }
                }
            }

            REQUEST_CODE_CLOSE_VIDEO_PERMISSION -> {
                for (index in permissions.indices) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        iMeetingService?.openOrCloseVideo(false)
                        break
                    }
                }
            }

            else -> {
                ZappActivityDelegate.getInstance()
                    .onRequestPermissionsResult(this, requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * bind scene switch listener
     */
    private fun bindSceneSwitchedListener(view: View) {
        // Only the conference instance registers. The fragment is passed as the owner of the
        // registration.
        if (startPageInfo.appInst == ZappAppInst.CONF_INST) {
            SceneHelper.getSceneManager(view)?.registerSceneSwitchedListener(
                this,
                sceneSwitchedListener
            )
        }
    }

    /**
     * disable finishing the host activity by gesture
     */
    private fun disableFinishActivityByGesture() {
        val hostActivity = requireActivity()
        if (hostActivity is ZMActivity) {
            hostActivity.disableFinishActivityByGesture(true)
        }
    }

    private fun inflaterTitleBar() {
        val titleBarConfig: TitleBarConfig?
        titleBarConfig = if (zappAppInst == ZappAppInst.CONF_INST) {
            TitleBarConfig.forConf()
        } else {
            val mainService = ModuleServiceLocator.getInstance()
                .getService(IMainService::class.java)
            val launchFromSetting = mainService != null
                    && (mainService.queryIsLaunchFromSettingsByKey("Apps")
                    || activity is SimpleActivity)
            TitleBarConfig.forOther(launchFromSetting)
        }
        // If the component has no container, the title bar is not set up.
        mainUIComponent.container?.let {
            titleBarComponent.setup(it, titleBarConfig)
        }
    }

    private fun initActionSheetComponent() {
        actionSheetComponent.initialize()
    }

    private fun initViewModel() {
        zappCallBackViewModel = ZappCallBackViewModel.getInstance(zappAppInst)
    }

    private fun initCallbackViewModelObserver() {
        // repeatOnLifecycle cancels collection when the view falls below STARTED and starts it
        // again on return. The whole job ends with the view lifecycle.
        val activeState = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(activeState) {
                zappCallBackViewModel.permissionRequests.collect(this@ZappAppFragment::requestVideoPermission)
            }
        }
    }

    /**
     * true maps to code 4 and false maps to code 5. onRequestPermissionsResult then calls
     * openOrCloseVideo with the matching flag once the camera permission is granted.
     */
    private fun requestVideoPermission(enable: Boolean) {
        zm_requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            if (enable) REQUEST_CODE_OPEN_VIDEO_PERMISSION else REQUEST_CODE_CLOSE_VIDEO_PERMISSION
        )
    }

    companion object {
        private const val TAG = "ZappAppFragment"

        private const val REQUEST_CODE_OPEN_VIDEO_PERMISSION = 4
        private const val REQUEST_CODE_CLOSE_VIDEO_PERMISSION = 5
    }

    /**
     * moves focus to the title container when accessibility is enabled
     */
    fun requestTitleFocus() {
        // Posted to the main thread to run later. It is skipped if the container is null or not
        // yet attached to a window by then.
        if (AccessibilityUtil.isAccessibilityEnabled(context)) {
            MainThreadRunner.post({
                mainUIComponent.container?.takeIf { it.isAttachedToWindow }?.requestFocus(View.FOCUS_UP)
            })
        }
    }

}
