/*
 * Opens the given URL as a page of the context's app through ZappLogic.openAppPage, passing 0 as
 * the second argument and the optional headers unchanged.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos

internal class OpenZappLauncherPageAction(
    private val zappContext: ZappProtos.ZappContext,
    private val url: String,
    private val httpHeaders: HashMap<String, String>?,
) : (ZappLogic, ZappManager) -> Unit {

    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        logic.openAppPage(manager, 0, zappContext.appId, url, httpHeaders)
    }
}
