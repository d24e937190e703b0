/*
 * Binds a render event type to a user ID and room, so the values reach each observer through
 * OnVideoRenderEvent unchanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVideoRenderEventDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
    private val userID: Long,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVideoRenderEvent(confInstType, roomID, type, userID)
    }
}
