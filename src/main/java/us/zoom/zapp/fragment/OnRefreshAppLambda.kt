package us.zoom.zapp.fragment

import kotlin.jvm.internal.Lambda
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager

/** Lambda for onRefreshApp - refreshes the app instance through the manager only; the logic is not used. */
internal class OnRefreshAppLambda(
    private val appId: String,
) : Lambda<Unit>(2), Function2<ZappLogic, ZappManager, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") logic: ZappLogic, zappManager: ZappManager) {
        // A null instance for appId is skipped with no refresh and no error.
        zappManager.getAppInstance(appId)?.refresh()
    }
}
