/*
 * Holds a conference instance type and room ID and passes both, unchanged, to OnRequestUserConfirm
 * on whatever observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnRequestUserConfirmDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRequestUserConfirm(confInstType, roomID)
    }
}
