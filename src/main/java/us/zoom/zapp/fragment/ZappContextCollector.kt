/*
 * Passes each emitted Zapp context to the component so it shows that context's detail page, one
 * request per emission.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos

class ZappContextCollector(private val component: ZappLauncherComponent) : FlowCollector<ZappProtos.ZappContext> {
    override suspend fun emit(zappContext: ZappProtos.ZappContext) {
        component.showDetailPageByZappContext(zappContext)
    }
}
