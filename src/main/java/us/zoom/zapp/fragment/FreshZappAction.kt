/*
 * Holds an app id so that, when later invoked with a logic and a manager, it asks the logic to
 * open that app.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager

internal class FreshZappAction(
    private val appId: String,
) : kotlin.jvm.functions.Function2<ZappLogic, ZappManager, Unit> {

    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        logic.openApp(appId, manager)
    }
}
