/*
 * Stores a session-membership result (isBelongTo, sessionID, isNewSession) with its conference
 * type and room, and replays all five values to OnCheckIfMeBelongsToSession on the
 * MeetingUIObserver it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class CheckIfMeBelongsToSessionDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val isBelongTo: Boolean,
    private val sessionID: String,
    private val isNewSession: Boolean
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCheckIfMeBelongsToSession(
            confInstType,
            roomID,
            isBelongTo,
            sessionID,
            isNewSession
        )
    }

}
