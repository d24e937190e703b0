/*
 * Holds a switch response, whether it timed out, whether it was agreed, and which switchAction it
 * answers, and forwards these to OnReceiveSwitchAICResponseMsg.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ReceiveSwitchAICResponseDispatch(private val confInstType: Int, private val roomID: Int, private val isTimeout: Boolean, private val isAgree: Boolean, private val switchAction: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnReceiveSwitchAICResponseMsg(confInstType, roomID, isTimeout, isAgree, switchAction)
    }
}
