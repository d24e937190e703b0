/*
 * Captures a video group change event, including its success flag and error code, and forwards all
 * seven values to OnVideoFECCGroupChanged on each observer it is applied to.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVideoFECCGroupChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val isControlled: Boolean,
    private val isAdded: Boolean,
    private val userID: Long,
    private val isSuccess: Boolean,
    private val error: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVideoFECCGroupChanged(confInstType, roomID, isControlled, isAdded, userID, isSuccess, error)
    }
}
