/*
 * Two collectors forward each emitted title bar action to an onHandleTitleBarAction call, one on a
 * ZappAppComponent and one on a ZappLauncherComponent.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappTitleBarAction

internal class TitleBarActionCollector(
    private val component: ZappAppComponent,
) : FlowCollector<ZappTitleBarAction> {

    override suspend fun emit(action: ZappTitleBarAction) {
        component.onHandleTitleBarAction(action)
    }
}

/**
 * Unlike the collector above, this one is public and sends actions to the launcher component.
 */
class LauncherTitleBarActionCollector(private val component: ZappLauncherComponent) : FlowCollector<ZappTitleBarAction> {
    override suspend fun emit(zappTitleBarAction: ZappTitleBarAction) {
        component.onHandleTitleBarAction(zappTitleBarAction)
    }
}
