/*
 * Captures the instance type, room ID, senderID and the Long suspendFeatures value, then passes
 * them in that order to OnSuspendMeetingReceived on the observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnSuspendMeetingReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderID: Long,
    private val suspendFeatures: Long,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnSuspendMeetingReceived(confInstType, roomID, senderID, suspendFeatures)
    }
}
