/*
 * Holds a live transcription caption payload as raw bytes, together with a type code, and forwards
 * both to a MeetingUIObserver when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class NotifyLiveTranscriptionClosedCaptionMessageReceivedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray?,
    private val type: Int
) : Function1<MeetingUIObserver, Unit> {
    /**
     * contentBytes may be null, and it is forwarded as is, with no check and no copy.
     */
    override fun invoke(observer: MeetingUIObserver) {
        observer.NotifyLiveTranscriptionClosedCaptionMessageReceived(
            confInstType, roomID, contentBytes, type
        )
    }
}
