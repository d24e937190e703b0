/*
 * Stores a conference instance type and room ID, so that invoking it with an observer calls that
 * observer's OnRequestWaitingForHost with those same values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnRequestWaitingForHostDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRequestWaitingForHost(confInstType, roomID)
    }
}
