/*
 * Stand-ins for the conference UI's live-data bus of us.zoom.proguard: one live value per
 * ZmConfLiveDataType that the conference UI posts, a registry that binds a delegate's observers to
 * a lifecycle, and the delegate contract that a host attaches.
 */
package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType

interface ConfCommandDelegate {
    fun attach(owner: LifecycleOwner)
}

class ConfLiveDataRegistry {
    fun addObservers(owner: LifecycleOwner, map: Map<ZmConfLiveDataType, Observer<*>>) {
        @Suppress("UNCHECKED_CAST")
        map.forEach { (type, observer) -> liveData(type).observe(owner, observer as Observer<Any?>) }
    }

    companion object {
        private val values = HashMap<ZmConfLiveDataType, MutableLiveData<Any?>>()
        @JvmStatic fun liveData(type: ZmConfLiveDataType): MutableLiveData<Any?> = values.getOrPut(type) { MutableLiveData() }
    }
}
