/*
 * Holds a state value with its conference type and room, and passes all three to
 * OnGetPtUserZappStatus on each observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class GetPtUserZappStatusDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val state: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnGetPtUserZappStatus(confInstType, roomID, state)
    }
}
