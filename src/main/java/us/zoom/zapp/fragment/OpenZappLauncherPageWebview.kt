/*
 * Creates a webview at the context's home URL directly through ZappManager.createWebview, passing
 * the logic along, rather than through ZappLogic.openZapp as the home variant does; the result
 * goes into the shared reference.
 */
package us.zoom.zapp.fragment

import kotlin.jvm.internal.Ref
import us.zoom.proguard.ZappAppInstance
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos.ZappContext

private class OpenZappLauncherPageWebview(
    private val zappWebview: Ref.ObjectRef<ZappAppInstance?>,
    private val zappContext: ZappContext
) : Function2<ZappLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        zappWebview.element = manager.createWebview(
            zappContext.appId,
            zappContext.homeUrl,
            zappContext.httpsHeadersMap,
            logic,
        )
    }
}
