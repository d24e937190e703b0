/*
 * Captures the six values of one switch request, including aicOption and switchAction, and passes
 * them in constructor order to OnReceiveSwitchAICRequestMsg on the observer it receives.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ReceiveSwitchAICRequestDispatch(private val confInstType: Int, private val roomID: Int, private val requestID: String, private val senderID: Long, private val aicOption: Long, private val switchAction: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnReceiveSwitchAICRequestMsg(confInstType, roomID, requestID, senderID, aicOption, switchAction)
    }
}
