/*
 * Holds a reply to a leave-companion-mode request, the isAgree flag and its sender, and forwards
 * them in constructor order to OnLeaveCompanionModeRspReceived when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class LeaveCompanionModeRspReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val isAgree: Boolean,
    private val senderID: Long,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnLeaveCompanionModeRspReceived(confInstType, roomID, isAgree, senderID)
    }
}
