/*
 * Delivers a streaming service switch change to an observer, passing the isNewSwitch flag and the
 * room identifiers exactly as they were captured at construction.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnZoomStreamingServiceSwitchChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val isNewSwitch: Boolean,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnZoomStreamingServiceSwitchChanged(confInstType, roomID, isNewSwitch)
    }
}
