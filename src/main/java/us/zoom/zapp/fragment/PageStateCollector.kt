/*
 * Relays each page state from a flow to the component's onZappPageStateChanged, so the component
 * sees the states in emission order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappPageState

internal class PageStateCollector(
    private val component: ZappAppComponent,
) : FlowCollector<ZappPageState> {

    override suspend fun emit(pageState: ZappPageState) {
        component.onZappPageStateChanged(pageState)
    }
}
