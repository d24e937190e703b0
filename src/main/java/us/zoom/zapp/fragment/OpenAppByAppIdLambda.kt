/*
 * Decides how to open an app when invoked with a ZappLogic and ZappManager: an app the logic can
 * reopen from its cache is reused and the component is told it opened, otherwise the UI view model
 * opens it with the component's launch info.
 */
package us.zoom.zapp.fragment

import kotlin.jvm.internal.Lambda
import us.zoom.proguard.ZappLaunchInfo
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZmLog
import us.zoom.zapp.viewmodel.ZappUIViewModel

/**
 * Lambda for openAppByAppId - reuses an already opened app from the cache,
 * otherwise opens the app through [ZappUIViewModel].
 */
internal class OpenAppByAppIdLambda(
    private val appId: String,
    private val component: ZappAppComponent,
    private val homeUrl: String?,
) : Lambda<Unit>(2), Function2<ZappLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLogic, zappManager: ZappManager) {
        if (logic.tryOpenCachedApp(zappUICaller = zappManager, appId = appId)) {
            ZmLog.e("ZappAppComponent", "Open opened zapp from cache.")
            (component.appFragment() as ZappAppFragment).requestTitleFocus()
            val zapp = component.commonZapp()
            zapp?.triggerJsEventOnRunningContextChange(appId)
            component.notifyOpened()
            // Drops the component's pending runnable from its handler once the cached open has
            // succeeded.
            component.handler().removeCallbacks(component.pendingRunnable())
        } else {
            val launchInfo: ZappLaunchInfo? = component.launchInfo()
            // The home URL is set before openApp is called; a null one is skipped.
            if (homeUrl != null) {
                component.uiViewModel()?.setHomeUrl(appId, homeUrl)
            }
            component.uiViewModel()?.openApp(appId, launchInfo)
        }
    }
}
