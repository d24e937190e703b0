/*
 * Holds one waiting room video download percentage and passes it to
 * NotifyWaitingRoomVideoDownloadProgress when invoked. No range check is done on the value here.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class NotifyWaitingRoomVideoDownloadProgressObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val percentage: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.NotifyWaitingRoomVideoDownloadProgress(confInstType, roomID, percentage)
    }
}
