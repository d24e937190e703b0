/*
 * Abstract delegate in which a subclass fills a map from live-data type to observer. On attach,
 * that map and the given lifecycle owner go to the registry passed in at construction.
 * registerObserver wraps a typed lambda as an Observer under its key. attach calls only
 * registerLiveDataObservers; the sparse and command hooks are left to subclasses.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate

import android.util.SparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import us.zoom.proguard.ConfCommandDelegate
import us.zoom.proguard.ConfLiveDataRegistry

/** A render delegate's conference observers, bound to the lifecycle that the host attaches. */
abstract class BaseRenderDelegate(private val confLiveDataRegistry: ConfLiveDataRegistry) : ConfCommandDelegate {
    abstract fun registerSparseObservers(sparseArray: SparseArray<Observer<*>>)
    abstract fun unregisterSparseObservers(sparseArray: SparseArray<Observer<*>>)
    abstract fun registerCommandHandlers(map: HashMap<ZmConfUICmdType, Observer<*>>)
    abstract fun registerLiveDataObservers(map: HashMap<ZmConfLiveDataType, Observer<*>>)

    protected fun <T> registerObserver(map: HashMap<ZmConfLiveDataType, Observer<*>>, type: ZmConfLiveDataType, block: (T) -> Unit) {
        // A second call with the same type replaces the earlier observer, since the map keeps one
        // per key.
        map[type] = Observer<T> { block(it) }
    }

    override fun attach(owner: LifecycleOwner) {
        val map = HashMap<ZmConfLiveDataType, Observer<*>>()
        registerLiveDataObservers(map)
        confLiveDataRegistry.addObservers(owner, map)
    }
}
