/*
 * Stand-ins for the mini-app pages' view models, one per instance (the engine that feeds them is
 * native and not here): the page's UI state (loading, home URLs, the app it opens), the title
 * bar's and action sheet's actions, and the launcher's external requests to show a context.
 */
package us.zoom.zapp.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.proguard.IActionSheetAction
import us.zoom.proguard.ZappLaunchInfo
import us.zoom.proguard.ZappPageState
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

class ZappUIViewModel {
    private val homeUrls = mutableMapOf<String, String>()
    private val states = MutableSharedFlow<ZappPageState>(replay = 1, extraBufferCapacity = 8)
    val loading = MutableStateFlow(false)

    fun pageStates(): Flow<ZappPageState> = states
    fun setLoading(value: Boolean) { loading.value = value }
    fun setHomeUrl(appId: String, homeUrl: String) { homeUrls[appId] = homeUrl }

    fun openApp(appId: String, launchInfo: ZappLaunchInfo? = null) {
        states.tryEmit(ZappPageState(appId, homeUrls[appId]))
    }

    companion object {
        private val instances = mutableMapOf<ZappAppInst, ZappUIViewModel>()
        fun getInstance(inst: ZappAppInst) = instances.getOrPut(inst) { ZappUIViewModel() }
    }
}

class ZappTitleBarViewModel {
    val titleBarActions = MutableSharedFlow<ZappTitleBarAction>(extraBufferCapacity = 8)
    fun actions(): Flow<ZappTitleBarAction> = titleBarActions

    companion object {
        private val instances = mutableMapOf<ZappAppInst, ZappTitleBarViewModel>()
        fun getInstance(inst: ZappAppInst) = instances.getOrPut(inst) { ZappTitleBarViewModel() }
    }
}

class ZappActionSheetViewModel {
    val actions = MutableSharedFlow<IActionSheetAction>(extraBufferCapacity = 8)
    fun actionSheetFlow(): Flow<IActionSheetAction> = actions

    companion object {
        private val instances = mutableMapOf<ZappAppInst, ZappActionSheetViewModel>()
        fun getInstance(inst: ZappAppInst) = instances.getOrPut(inst) { ZappActionSheetViewModel() }
    }
}

class ZappExternalViewModel {
    val contexts = MutableSharedFlow<ZappProtos.ZappContext>(extraBufferCapacity = 8)
    fun events(): Flow<ZappProtos.ZappContext> = contexts

    companion object {
        private val instances = mutableMapOf<ZappAppInst, ZappExternalViewModel>()
        fun getInstance(inst: ZappAppInst) = instances.getOrPut(inst) { ZappExternalViewModel() }
    }
}
