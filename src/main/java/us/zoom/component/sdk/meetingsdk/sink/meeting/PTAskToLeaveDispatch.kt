/*
 * Holds a reason code with conference type and room and, when invoked, passes all three unchanged
 * to the observer's OnPTAskToLeave.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class PTAskToLeaveDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val reason: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnPTAskToLeave(confInstType, roomID, reason)
    }
}
