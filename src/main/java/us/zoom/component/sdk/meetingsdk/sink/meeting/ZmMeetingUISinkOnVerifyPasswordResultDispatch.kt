/*
 * Stores a password verification outcome in immutable fields and delivers it to one observer per
 * call, so the same event can be replayed to several observers.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVerifyPasswordResultDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val success: Boolean,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVerifyPasswordResult(confInstType, roomID, success)
    }
}
