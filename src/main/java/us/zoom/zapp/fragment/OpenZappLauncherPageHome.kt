/*
 * Opens the app's home URL through ZappLogic.openZapp with the context's headers, and writes the
 * returned instance into a shared reference that the code holding it can read after invocation.
 */
package us.zoom.zapp.fragment

import kotlin.jvm.internal.Ref
import us.zoom.proguard.ZappAppInstance
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos.ZappContext

private class OpenZappLauncherPageHome(
    private val zappWebview: Ref.ObjectRef<ZappAppInstance?>,
    private val zappContext: ZappContext
) : Function2<ZappLogic, ZappManager, Unit> {
    override fun invoke(
        logic: ZappLogic,
        manager: ZappManager
    ) {
        // Replaces whatever the reference held before, including a value from an earlier
        // invocation.
        zappWebview.element = logic.openZapp(
            manager,
            zappContext.appId,
            zappContext.homeUrl,
            zappContext.httpsHeadersMap,
        )
    }
}
