package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappTitleBarAction

/**
 * Each title bar action is passed unchanged to the component's handler, in order.
 */
class TitleBarActionCollector(private val component: ZappLauncherComponent) : FlowCollector<ZappTitleBarAction> {
    override suspend fun emit(zappTitleBarAction: ZappTitleBarAction) {
        component.onHandleTitleBarAction(zappTitleBarAction)
    }
}
