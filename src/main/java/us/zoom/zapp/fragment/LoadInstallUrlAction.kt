/*
 * Stores the install launch arguments and, when invoked, hands them to ZappLogic.launchInstall.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager

private class LoadInstallUrlAction(
    private val logic : ZappLogic,
    private val manager: ZappManager,
    private val component: ZappLauncherComponent,
    private val appId: String,
    private val launchMode: Int,
    private val installUrl: String
) : Function0<Unit> {
    /**
     * The install context is fetched from the component on each call rather than stored at
     * construction.
     */
    override fun invoke() {
        logic.launchInstall(
            manager,
            component.installContext(),
            appId,
            launchMode,
            installUrl,
        )
    }
}
