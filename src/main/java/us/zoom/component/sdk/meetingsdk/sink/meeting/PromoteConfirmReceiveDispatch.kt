/*
 * Wraps one promote-confirm reply, the agree flag and userID, and forwards it unchanged to
 * OnPromoteConfirmReceive when invoked with an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class PromoteConfirmReceiveDispatch(private val confInstType: Int, private val roomID: Int, private val agree: Boolean, private val userID: Long):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnPromoteConfirmReceive(confInstType, roomID, agree, userID)
    }
}
