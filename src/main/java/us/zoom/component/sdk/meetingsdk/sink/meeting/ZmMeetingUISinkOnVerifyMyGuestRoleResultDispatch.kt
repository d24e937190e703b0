/*
 * Wraps a guest-role verification outcome as a function object, so invoking it with an observer
 * forwards the stored room identifiers and both flags in constructor order.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVerifyMyGuestRoleResultDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val isSuccess: Boolean,
    private val isGuest: Boolean,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVerifyMyGuestRoleResult(confInstType, roomID, isSuccess, isGuest)
    }
}
