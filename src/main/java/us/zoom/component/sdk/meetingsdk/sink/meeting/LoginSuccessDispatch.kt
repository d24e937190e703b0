/*
 * Holds a login type value and, when invoked with an observer, calls OnLoginSuccess with
 * conference type, room and that type.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class LoginSuccessDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnLoginSuccess(confInstType, roomID, type)
    }
}
