/*
 * Holds the four integers of a meeting-info verification result and, when applied to an observer,
 * forwards them unchanged to OnVerifyMeetingInfoResult.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVerifyMeetingInfoResultDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
    private val result: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVerifyMeetingInfoResult(confInstType, roomID, type, result)
    }
}
