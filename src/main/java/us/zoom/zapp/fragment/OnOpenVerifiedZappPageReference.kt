/*
 * Adapts component.onOpenVerifiedZappPage into a function value that forwards each
 * ZappVerifyUrlResult unchanged.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappVerifyUrlResult

internal class OnOpenVerifiedZappPageReference(
    private val component: ZappAppComponent,
) : (ZappVerifyUrlResult) -> Unit {

    override fun invoke(result: ZappVerifyUrlResult) {
        component.onOpenVerifiedZappPage(result)
    }
}
