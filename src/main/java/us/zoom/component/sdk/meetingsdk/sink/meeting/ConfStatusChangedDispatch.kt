/*
 * Delivers the status code eStatus for a given conference type and room to the observer's
 * three-argument OnConfStatusChanged overload.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ConfStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val eStatus: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnConfStatusChanged(confInstType, roomID, eStatus)
    }
}
