/*
 * Holds the ID of a deleted indicator tab and, when invoked, passes it with conference type and
 * room to OnIndicatorTabDeleted.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class IndicatorTabDeletedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val tabID: String,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnIndicatorTabDeleted(confInstType, roomID, tabID)
    }
}
