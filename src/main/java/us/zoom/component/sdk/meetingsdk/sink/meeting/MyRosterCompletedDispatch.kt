/*
 * Carries only conference type and room ID, and each invocation calls OnMyRosterCompleted on the
 * observer passed in with those values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class MyRosterCompletedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnMyRosterCompleted(confInstType, roomID)
    }
}
