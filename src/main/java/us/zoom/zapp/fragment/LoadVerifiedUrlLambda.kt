/*
 * Captures an app id, redirect URL and headers, and when invoked with a ZappLogic and ZappManager,
 * asks the logic to load that app.
 */
package us.zoom.zapp.fragment

import kotlin.jvm.internal.Lambda
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager

/** Lambda for loadVerifiedUrl - delegates to [ZappLogic] (loadApp). */
internal class LoadVerifiedUrlLambda(
    private val appId: String,
    private val redirectUrl: String,
    private val httpsHeadersMap: Map<String, String>,
) : Lambda<Unit>(2), Function2<ZappLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLogic, zappManager: ZappManager) {
        // The manager serves as the UI caller, and appAction is always 1 here.
        logic.loadApp(
            zappUICaller = zappManager,
            appAction = 1,
            appId = appId,
            verifiedUrl = redirectUrl,
            httpsHeadersMap = httpsHeadersMap,
        )
    }
}
