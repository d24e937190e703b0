/*
 * Stores the instance type, room ID, a Long fromUserID and an isAnonymous flag, and forwards them
 * to OnStartLiveTranscriptRequestReceived on the given observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnStartLiveTranscriptRequestReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val fromUserID: Long,
    private val isAnonymous: Boolean,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnStartLiveTranscriptRequestReceived(confInstType, roomID, fromUserID, isAnonymous)
    }
}
