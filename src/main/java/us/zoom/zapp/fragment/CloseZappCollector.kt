/*
 * Passes each app id string emitted by a flow to the component's closeZapp, one call per value.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class CloseZappCollector(
    private val component: ZappAppComponent,
) : FlowCollector<String> {

    override suspend fun emit(appId: String) {
        component.closeZapp(appId)
    }
}
