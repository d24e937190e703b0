/*
 * Keeps the instance type, room ID and the isTimeout and isDecline flags, handing them in that
 * order to OnStartCMRRequestResponseReceived when invoked with an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnStartCMRRequestResponseReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val isTimeout: Boolean,
    private val isDecline: Boolean,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnStartCMRRequestResponseReceived(confInstType, roomID, isTimeout, isDecline)
    }
}
