/*
 * Stores the instance type, room ID and an integer result, and delivers them to
 * OnUpgradeThisFreeMeeting when applied to an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnUpgradeThisFreeMeetingDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnUpgradeThisFreeMeeting(confInstType, roomID, result)
    }
}
