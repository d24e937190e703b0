/*
 * Captures the instance type, room ID, a String requestID and a Long senderID, and forwards them
 * to OnStartCMRRequestReceived on the observer passed in.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnStartCMRRequestReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val requestID: String,
    private val senderID: Long,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnStartCMRRequestReceived(confInstType, roomID, requestID, senderID)
    }
}
