/*
 * Holds the instance type, room ID and a raw contentBytes array, handing the same array reference
 * to OnToastStatusUpdated on the observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnToastStatusUpdatedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnToastStatusUpdated(confInstType, roomID, contentBytes)
    }
}
