/*
 * Forwards the conference's toolbar visibility live data to a ToolbarVisibilityListener through
 * the BaseRenderDelegate hooks. Only registerLiveDataObservers adds anything, an observer keyed by
 * ON_TOOLBAR_VISIBILITY. The sparse-observer and command-handler hooks are empty, so this delegate
 * reacts to no other event.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.delegate

import android.util.SparseArray
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate.BaseRenderDelegate
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import us.zoom.proguard.ConfLiveDataRegistry
import us.zoom.proguard.ToolbarVisibilityListener
import java.util.HashMap

class ShareInfoLabelPanelConfCommandDelegate(
    private val listener: ToolbarVisibilityListener,
    private val addOrRemoveConfLiveDataImpl: ConfLiveDataRegistry = ConfLiveDataRegistry()
) : BaseRenderDelegate(addOrRemoveConfLiveDataImpl) {

    override fun registerSparseObservers(sparseArray: SparseArray<Observer<*>>) {
    }

    override fun unregisterSparseObservers(sparseArray: SparseArray<Observer<*>>) {
    }

    override fun registerCommandHandlers(map: HashMap<ZmConfUICmdType, Observer<*>>) {
    }

    override fun registerLiveDataObservers(map: HashMap<ZmConfLiveDataType, Observer<*>>) {
        // The lambda passes each Boolean it receives straight to the listener.
        registerObserver<Boolean>(
            map,
            ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY
        ) { visible: Boolean ->
            listener.onToolbarVisibilityChanged(visible)
        }
    }
}
