/*
 * Holds one user's leaving-silent-mode flag and, on each invocation, forwards the user ID and flag
 * with conference type and room to OnLeavingSilentModeStatusChanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class LeavingSilentModeStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val userID: Long,
    private val isLeavingSilentMode: Boolean,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnLeavingSilentModeStatusChanged(confInstType, roomID, userID, isLeavingSilentMode)
    }
}
