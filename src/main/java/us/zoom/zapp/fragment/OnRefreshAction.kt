/*
 * Refreshes the launcher's web content by comparing the current web view URL with the launcher id,
 * both reduced to scheme, authority and path. If they match, the page is reloaded; otherwise the
 * current URL is reopened through ZappLogic with the context's HTTPS headers.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos

internal class OnRefreshAction(
    private val launcherId: String,
    private val component: ZappLauncherComponent,
    private val launcherContext: ZappProtos.ZappContext,
) : (ZappLogic, ZappManager) -> Unit {

    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        val uri = Uri.parse(launcherId)
        val launcherHomeId = Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
            .build().toString()

        val currentLayout = manager.currentContainerLayout()
        val currentLayoutUri = currentLayout?.zappWebView?.getCurrentUrl()?.let {
            Uri.parse(it)
        }

        // With no current layout, web view or URL, the refresh does nothing.
        if (currentLayoutUri != null) {
            val id = Uri.Builder()
                .scheme(currentLayoutUri.scheme)
                .authority(currentLayoutUri.authority)
                .path(currentLayoutUri.path).build().toString()
            if (id == launcherHomeId) {
                component.reloadPage()
            } else {
                logic.openLauncherUrl(
                    manager,
                    launcherId,
                    currentLayoutUri.toString(),
                    launcherContext.httpsHeadersMap
                )
            }
        }
    }
}
