/*
 * Signals a waiting-room preset audio status change, carrying only the conference instance type
 * and room ID, which are passed straight to the observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnWaitingRoomPresetAudioStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnWaitingRoomPresetAudioStatusChanged(confInstType, roomID)
    }
}
