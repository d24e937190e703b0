/*
 * Captures six values, from the instance type and room ID through cmd, userID, userAction and
 * isMyself, and forwards them unchanged to OnUserStatusChanged on the observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnUserStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val cmd: Int,
    private val userID: Long,
    private val userAction: Int,
    private val isMyself: Boolean,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnUserStatusChanged(confInstType, roomID, cmd, userID, userAction, isMyself)
    }
}
