/*
 * Stand-in for the mini-app callback view model, one per instance: what the native engine calls
 * back with — the mini-app's requests to turn the camera on (true) or off (false), apps to close,
 * downloaded icons (app id, file), invitation pages, open requests, and for the launcher the
 * authorize results, contexts to show and its loading state.
 */
package us.zoom.zapp.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import us.zoom.proguard.ZappOpenAppResult
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

class ZappCallBackViewModel {
    val permissionRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    val callBackEvents = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val downloadedIcons = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 8)
    val invitationPages = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val openRequests = MutableSharedFlow<ZappOpenAppResult>(extraBufferCapacity = 8)
    val authResults = MutableSharedFlow<ZappProtos.ZappAuthorizeResult>(extraBufferCapacity = 8)
    val contexts = MutableSharedFlow<ZappProtos.ZappContext>(extraBufferCapacity = 8)
    val loading = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)

    fun callBackFlow(): Flow<String> = callBackEvents
    fun authResultFlow(): Flow<ZappProtos.ZappAuthorizeResult> = authResults
    fun contextFlow(): Flow<ZappProtos.ZappContext> = contexts
    fun loadingFlow(): Flow<Boolean> = loading

    companion object {
        private val instances = mutableMapOf<ZappAppInst, ZappCallBackViewModel>()
        fun getInstance(inst: ZappAppInst) = instances.getOrPut(inst) { ZappCallBackViewModel() }
    }
}
