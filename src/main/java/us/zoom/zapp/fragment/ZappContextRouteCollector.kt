/*
 * Behaves the same as ZappContextCollector: each emitted Zapp context becomes one detail-page
 * request on the component.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos

class ZappContextRouteCollector(private val component: ZappLauncherComponent) : FlowCollector<ZappProtos.ZappContext> {
    override suspend fun emit(zappContext: ZappProtos.ZappContext) {
        component.showDetailPageByZappContext(zappContext)
    }
}
