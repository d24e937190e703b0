/*
 * Stores the instance type, room ID, oriJoinIndex and nowJoinIndex, and passes them in that order
 * to OnSimuliveMasterVideoPlayerChanged on each observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnSimuliveMasterVideoPlayerChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val oriJoinIndex: Int,
    private val nowJoinIndex: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnSimuliveMasterVideoPlayerChanged(confInstType, roomID, oriJoinIndex, nowJoinIndex)
    }
}
