/*
 * Connects a share-info-label view model to a panel view through one shared proxy object. `init`
 * collects the view model's `waitingInfo` and `shareUserInfo` flows while the fragment's view is
 * at least STARTED, and writes each value into the proxy. `createPanelView` passes that same proxy
 * to each panel view it builds. `init` also keeps a share UI listener registered on
 * `ShareUIManager` from the fragment's onCreate to its onDestroy. When `disabled` is true, `init`
 * does nothing, `createPanelView` returns null and `applyToConfCommandDelegate` never runs its
 * block.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.delegate.ShareInfoLabelPanelConfCommandDelegate
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy.ShareInfoLabelProxy
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.view.ShareInfoLabelPanelView
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.ShareInfoLabelViewModel
import us.zoom.ktx.viewLifecycleOwnerOrNull
import us.zoom.proguard.ConfCommandDelegate
import us.zoom.proguard.ShareUIManager
import us.zoom.proguard.ZmLog

class ShareInfoLabelWrapper(
    private val disabled: Boolean,
    private val viewModelProvider: () -> ShareInfoLabelViewModel?
) {
    companion object {
        private const val TAG = "ShareInfoLabelWrapper"
    }

    /**
     * Each read calls the provider again and may return null, so `init` reads it once into a local
     * and both collectors use that same instance.
     */
    internal val viewModel: ShareInfoLabelViewModel?
        get() = viewModelProvider()

    /**
     * Created on first access with no locking, so first access to these lazy fields must come from
     * a single thread.
     */
    private val shareInfoLabelProxy by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelProxy()
    }

    private val statusChangedListener by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelStatusChangedListener(this)
    }

    private val confCommandDelegate by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelPanelConfCommandDelegate(statusChangedListener)
    }

    private val shareUIListener by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelUIListener(this)
    }

    private fun isValid(): Boolean {
        return !disabled
    }

    fun init(fragment: Fragment) {
        val viewModel = viewModel
        if (!isValid() || viewModel == null) {
            return
        }

        // If the fragment has no view lifecycle owner here, the chain yields null and nothing is
        // collected. Otherwise collection restarts each time the view reaches STARTED and stops
        // when it drops below.
        fragment.viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            fragment.viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.waitingInfo.collect {
                    ZmLog.e(TAG, "[waitingInfoViewState] $it")
                    shareInfoLabelProxy.waitingInfoContent = it.waitingInfo
                }
            }
        }

        fragment.viewLifecycleOwnerOrNull()?.lifecycleScope?.launch {
            fragment.viewLifecycleOwnerOrNull()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shareUserInfo.collect {
                    ZmLog.e(TAG, "[shareUserInfoViewState] $it")
                    shareInfoLabelProxy.shareUserInfoContent = it.shareUser
                }
            }
        }

        // Observes the fragment lifecycle, not the view lifecycle, so the listener outlives view
        // recreation. An observer added later is still brought up to the current state and
        // receives onCreate.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                ShareUIManager.getInstance().addListener(shareUIListener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                ShareUIManager.getInstance().removeListener(shareUIListener)
            }
        })
    }

    fun createPanelView(context: Context?): View? {
        val isValid = isValid()
        ZmLog.e(TAG, "[createShareInfoLabelPanelView] isValid:$isValid")
        // A null context returns null before validity matters. When disabled, takeIf turns a
        // non-null context into null.
        if (context == null) return null
        return context.takeIf { isValid }?.let { ShareInfoLabelPanelView(shareInfoLabelProxy, it) }
    }

    fun applyToConfCommandDelegate(block: (ConfCommandDelegate) -> Unit) {
        if (!isValid()) {
            return
        }
        // The delegate is built on the first valid call, together with its status listener.
        block(confCommandDelegate)
    }

}
