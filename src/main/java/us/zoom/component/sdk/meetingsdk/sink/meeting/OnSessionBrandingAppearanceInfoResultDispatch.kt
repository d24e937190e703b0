/*
 * Captures the instance type, room ID and a success flag, and when applied to an observer reports
 * them through OnSessionBrandingAppearanceInfoResult in that argument order.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnSessionBrandingAppearanceInfoResultDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val success: Boolean,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnSessionBrandingAppearanceInfoResult(confInstType, roomID, success)
    }
}
