/*
 * Captures one request-to-start-summary message, its requestID and senderID, and replays it to
 * OnReceiveRequestToStartSummaryMsg; invoking it again repeats the same call.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ReceiveRequestToStartSummaryDispatch(private val confInstType: Int, private val roomID: Int, private val requestID: String, private val senderID: Long):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnReceiveRequestToStartSummaryMsg(confInstType, roomID, requestID, senderID)
    }
}
