/*
 * Stores the instance type, room ID and an integer state, and delivers them to OnToggleZappFeature
 * when applied to an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnToggleZappFeatureDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val state: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnToggleZappFeature(confInstType, roomID, state)
    }
}
