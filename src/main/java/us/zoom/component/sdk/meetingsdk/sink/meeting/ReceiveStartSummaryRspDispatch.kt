/*
 * Holds the reply to a start-summary request as two flags, isTimeout and isDecline, and forwards
 * both unchanged to OnReceiveStartSummaryRspMsg.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ReceiveStartSummaryRspDispatch(private val confInstType: Int, private val roomID: Int, private val isTimeout: Boolean, private val isDecline: Boolean):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnReceiveStartSummaryRspMsg(confInstType, roomID, isTimeout, isDecline)
    }
}
