/* Stand-in for the mini-app callback view model, one per instance: the mini-app's requests to turn the camera on (true) or off (false). */
package us.zoom.zapp.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import us.zoom.zapp.data.ZappAppInst

class ZappCallBackViewModel {
    val permissionRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)

    companion object {
        private val instances = mutableMapOf<ZappAppInst, ZappCallBackViewModel>()
        fun getInstance(inst: ZappAppInst) = instances.getOrPut(inst) { ZappCallBackViewModel() }
    }
}
