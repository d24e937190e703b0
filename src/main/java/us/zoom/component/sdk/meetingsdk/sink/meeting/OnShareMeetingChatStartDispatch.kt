/*
 * Packs an instance type and room ID into a callable that notifies an observer through
 * OnShareMeetingChatStart when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnShareMeetingChatStartDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnShareMeetingChatStart(confInstType, roomID)
    }
}
