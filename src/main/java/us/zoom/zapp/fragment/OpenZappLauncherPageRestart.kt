/*
 * Reopens the app through ZappLogic.openZapp with a fixed error URL string in place of the
 * context's home URL; unlike the home variant, the returned instance is discarded.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos.ZappContext

private class OpenZappLauncherPageRestart(
    private val zappContext: ZappContext
) : Function2<ZappLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        logic.openZapp(
            manager,
            zappContext.appId,
            "error:need_restart",
            zappContext.httpsHeadersMap,
        )
    }
}
