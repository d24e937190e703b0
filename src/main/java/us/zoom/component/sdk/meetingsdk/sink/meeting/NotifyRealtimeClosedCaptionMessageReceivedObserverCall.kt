/*
 * Stores one real-time caption string for a conference type and room. When invoked with a
 * MeetingUIObserver, it forwards the string to NotifyRealtimeClosedCaptionMessageReceived.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class NotifyRealtimeClosedCaptionMessageReceivedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val content: String
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.NotifyRealtimeClosedCaptionMessageReceived(confInstType, roomID, content)
    }
}
