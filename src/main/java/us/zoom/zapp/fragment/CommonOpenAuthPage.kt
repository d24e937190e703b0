/*
 * Adapts the component's auth-page handler into a one-argument function taking ZappAuthInfo,
 * forwarding each call unchanged.
 */
package us.zoom.zapp.fragment

import us.zoom.zapp.protos.ZappProtos.ZappAuthInfo

private class CommonOpenAuthPage(
    private val component: ZappLauncherComponent
) : Function1<ZappAuthInfo, Unit> {
    override fun invoke(info: ZappAuthInfo) {
        component.onOpenAuthPage(info)
    }
}
