/*
 * Stores a region string and a status code. When invoked, it calls OnCMARegionStatusChanged on the
 * given MeetingUIObserver with them, plus the conference type and room ID.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnCMARegionStatusChangedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val region: String,
    private val status: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCMARegionStatusChanged(confInstType, roomID, region, status)
    }
}
