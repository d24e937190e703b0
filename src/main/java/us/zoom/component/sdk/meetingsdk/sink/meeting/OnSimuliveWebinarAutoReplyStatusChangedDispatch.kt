/*
 * Holds the instance type, room ID, an auto-reply flag and its reply text, and relays them to
 * OnSimuliveWebinarAutoReplyStatusChanged when applied to an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnSimuliveWebinarAutoReplyStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val isAutoReply: Boolean,
    private val replyText: String,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnSimuliveWebinarAutoReplyStatusChanged(confInstType, roomID, isAutoReply, replyText)
    }
}
