/*
 * Wraps onOpenZappLauncherPage as a Function1 over ZappContext; each invocation passes its context
 * to the component unchanged.
 */
package us.zoom.zapp.fragment

import us.zoom.zapp.protos.ZappProtos.ZappContext

private class CommonOpenZappLauncherPage(
    private val component: ZappLauncherComponent
) : Function1<ZappContext, Unit> {
    override fun invoke(zappContext: ZappContext) {
        component.onOpenZappLauncherPage(zappContext)
    }
}
