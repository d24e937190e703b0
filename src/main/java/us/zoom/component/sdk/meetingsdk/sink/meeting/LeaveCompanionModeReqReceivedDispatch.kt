/*
 * Holds the sender of a leave-companion-mode request and, when invoked, passes it with conference
 * type and room to OnLeaveCompanionModeReqReceived.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class LeaveCompanionModeReqReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderID: Long,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnLeaveCompanionModeReqReceived(confInstType, roomID, senderID)
    }
}
