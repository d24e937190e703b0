/*
 * Packs a conference instance type and room ID into a callable that notifies an observer through
 * OnShareMeetingChatInfoChanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnShareMeetingChatInfoChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnShareMeetingChatInfoChanged(confInstType, roomID)
    }
}
