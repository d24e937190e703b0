/*
 * Mirrors each emitted loading flag into the component and, when it returns one, its UI view
 * model.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

class BooleanStateCollector(private val component: ZappLauncherComponent) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        component.updateLoading(value)
        component.uiViewModel()?.setLoading(value)
    }
}
