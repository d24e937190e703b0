/*
 * When invoked, finishes the hosting activity, but only if the result's app id matches the app id
 * of the manager's current layout.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZappOpenAppResult

internal class HandleJsAppActionLambda(
    private val result: ZappOpenAppResult,
    private val component: ZappAppComponent,
) : kotlin.jvm.functions.Function2<ZappLogic, ZappManager, Unit> {

    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        val currentAppId = manager.currentLayout()?.appId
        // With no current layout the compared id is null.
        if (result.appId() != currentAppId) {
            return
        }
        (component.fragment as ZappAppFragment).activity?.finish()
    }
}
