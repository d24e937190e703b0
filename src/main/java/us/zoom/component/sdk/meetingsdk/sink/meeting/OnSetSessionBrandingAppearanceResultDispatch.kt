/*
 * Works as a function over an observer: it forwards the stored instance type, room ID and success
 * flag to OnSetSessionBrandingAppearanceResult, and can be reused for several observers.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnSetSessionBrandingAppearanceResultDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val success: Boolean,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnSetSessionBrandingAppearanceResult(confInstType, roomID, success)
    }
}
