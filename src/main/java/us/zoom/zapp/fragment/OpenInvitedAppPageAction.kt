/*
 * Brings up the invited app: if the manager reports it running, its page opens from the fragment's
 * activity. Otherwise it opens through the view model when enabled, or the launcher page reloads.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZappNavigator

internal class OpenInvitedAppPageAction(
    private val invitedId: String,
    private val component: ZappLauncherComponent,
) : (ZappLogic, ZappManager) -> Unit {
    override fun invoke(logic: ZappLogic, manager: ZappManager) {
        if (manager.isAppRunning(invitedId)) {
            (component.getFragment() as ZappLauncherFragment).activity?.let { activity ->
                ZappNavigator.openPage(activity, invitedId)
            }
        } else {
            if (component.isViewModelEnabled()) {
                // A null view model means nothing is opened.
                component.getViewModel()?.openApp(invitedId)
            } else {
                component.reloadPage()
            }
        }
    }
}
