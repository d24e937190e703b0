/*
 * Stores the five results of a resource download in a callable object. When it is invoked with a
 * MeetingUIObserver, it calls that observer's DownloadResourceFileDone with those values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class DownloadResourceFileDoneObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val success: Boolean,
    private val requestID: String,
    private val savedPath: String,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.DownloadResourceFileDone(confInstType, roomID, success, requestID, savedPath)
    }
}
