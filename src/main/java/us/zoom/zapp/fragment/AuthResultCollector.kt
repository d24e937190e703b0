/*
 * Forwards each authorization result from a flow to the launcher component's handler, unchanged
 * and in emission order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos

class AuthResultCollector(private val component: ZappLauncherComponent) : FlowCollector<ZappProtos.ZappAuthorizeResult> {
    override suspend fun emit(authResult: ZappProtos.ZappAuthorizeResult) {
        component.onAuthResultReceived(authResult)
    }
}
