/*
 * Stores one closed caption message, with its ID, text and time. When invoked with a
 * MeetingUIObserver, it passes them to NotifyClosedCaptionMessageReceived.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class NotifyClosedCaptionMessageReceivedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val msgId: String,
    private val content: String,
    private val time: Long
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.NotifyClosedCaptionMessageReceived(confInstType, roomID, msgId, content, time)
    }
}
