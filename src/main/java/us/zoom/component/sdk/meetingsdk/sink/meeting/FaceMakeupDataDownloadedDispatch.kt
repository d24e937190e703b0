/*
 * Holds one face-makeup download result and, when invoked with an observer, passes all six values
 * in constructor order to OnFaceMakeupDataDownloaded, so one instance can be applied to many
 * observers.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class FaceMakeupDataDownloadedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Boolean,
    private val type: Int,
    private val index: Int,
    private val category: Int,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnFaceMakeupDataDownloaded(confInstType, roomID, result, type, index, category)
    }
}
