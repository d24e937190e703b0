/*
 * Carries a face-attribute status code for one conference instance and room, delivering it
 * unchanged each time it is invoked with a MeetingUIObserver.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVideoFaceAttributeStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val status: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVideoFaceAttributeStatusChanged(confInstType, roomID, status)
    }
}
