/*
 * Passes each url emitted by a flow to the component's onInvitationPageShouldShow, in emission
 * order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class InvitationPageCollector(
    private val component: ZappAppComponent,
) : FlowCollector<String> {

    override suspend fun emit(url: String) {
        component.onInvitationPageShouldShow(url)
    }
}
