/*
 * Carries only the conference type and room ID, and invoking it calls OnLaunchConfParamReady on
 * the observer with those two values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class LaunchConfParamReadyDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnLaunchConfParamReady(confInstType, roomID)
    }
}
