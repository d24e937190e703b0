/*
 * Captures the three integer arguments of a meeting-info verification event and replays them
 * unchanged on whichever MeetingUIObserver it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVerifyMeetingInfoDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVerifyMeetingInfo(confInstType, roomID, type)
    }
}
