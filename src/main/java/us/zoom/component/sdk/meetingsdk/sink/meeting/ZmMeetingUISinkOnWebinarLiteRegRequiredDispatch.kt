/*
 * Delivers the OnWebinarLiteRegRequired event to an observer, carrying only the conference
 * instance type and room ID fixed at construction.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnWebinarLiteRegRequiredDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnWebinarLiteRegRequired(confInstType, roomID)
    }
}
