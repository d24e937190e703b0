/*
 * Signals a password request, carrying only confInstType and roomID, by calling OnRequestPassword
 * on the observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RequestPasswordDispatch(private val confInstType: Int, private val roomID: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRequestPassword(confInstType, roomID)
    }
}
