/*
 * Records an instance type, room ID, an integer type and a Long userID, then relays all four in
 * that order to OnShareRenderEvent.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnShareRenderEventDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
    private val userID: Long,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnShareRenderEvent(confInstType, roomID, type, userID)
    }
}
