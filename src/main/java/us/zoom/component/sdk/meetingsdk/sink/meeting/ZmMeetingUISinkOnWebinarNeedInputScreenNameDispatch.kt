/*
 * Delivers the OnWebinarNeedInputScreenName event to an observer, carrying only the conference
 * instance type and room ID fixed at construction.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnWebinarNeedInputScreenNameDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnWebinarNeedInputScreenName(confInstType, roomID)
    }
}
