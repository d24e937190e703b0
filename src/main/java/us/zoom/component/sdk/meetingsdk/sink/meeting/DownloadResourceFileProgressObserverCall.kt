/*
 * Holds one download progress report and forwards it to DownloadResourceFileProgress on a
 * MeetingUIObserver when invoked. The values complete and total are passed on unchanged, and no
 * ratio is computed here.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class DownloadResourceFileProgressObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val requestID: String,
    private val complete: Double,
    private val total: Double,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.DownloadResourceFileProgress(confInstType, roomID, requestID, complete, total)
    }
}
