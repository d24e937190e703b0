/*
 * Creates a webview for the app at a given Uri instead of the home URL, through
 * ZappManager.createWebview, and stores it in the shared reference.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import kotlin.jvm.internal.Ref
import us.zoom.proguard.ZappAppInstance
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos.ZappContext

private class OpenZappLauncherPageUri(
    private val zappWebview: Ref.ObjectRef<ZappAppInstance?>,
    private val zappContext: ZappContext,
    private val uri: Uri,
) : Function2<ZappLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        // The Uri is passed in string form, while the context's app id and headers still apply.
        zappWebview.element = manager.createWebview(
            zappContext.appId,
            uri.toString(),
            zappContext.httpsHeadersMap,
            logic,
        )
    }
}
