/*
 * Forwards each action sheet action emitted by a flow to the component's
 * onHandleActionSheetAction, one call per value.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.IActionSheetAction

internal class ActionSheetActionCollector(
    private val component: ZappAppComponent,
) : FlowCollector<IActionSheetAction> {

    override suspend fun emit(action: IActionSheetAction) {
        component.onHandleActionSheetAction(action)
    }
}
