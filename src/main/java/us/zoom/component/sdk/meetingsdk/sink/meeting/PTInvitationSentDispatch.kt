/*
 * Captures one invitation-sent event and, each time it is invoked with an observer, forwards the
 * three values unchanged to OnPTInvitationSent.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class PTInvitationSentDispatch(private val confInstType: Int, private val roomID: Int, private val name: String):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnPTInvitationSent(confInstType, roomID, name)
    }
}
