/*
 * Reloads the launcher page only when the current container's web view reports this app id; for
 * any other app, or no web view, it does nothing.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager

internal class OnRefreshAppAction(
    private val appId: String,
    private val component: ZappLauncherComponent,
) : (ZappLogic, ZappManager) -> Unit {

    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        if (appId == manager.currentContainerLayout()?.zappWebView?.getAppId()) {
            component.reloadPage()
        }
    }
}
