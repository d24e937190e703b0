/*
 * Opens the home URL as a page under the launcher id through ZappLogic.openAppPage, passing 0 as
 * the second argument and the optional headers unchanged.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager

internal class ShowDetailPageAction(
    private val launcherId: String,
    private val homeUrl: String,
    private val httpHeaders: HashMap<String, String>?,
) : (ZappLogic, ZappManager) -> Unit {

    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        logic.openAppPage(
            manager,
            0,
            launcherId,
            homeUrl,
            httpHeaders
        )
    }
}
