/*
 * Forwards a video layout download update, with its layout ID, XML path, return code and progress
 * value, to an observer; nothing is checked or converted on the way.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVideoLayoutDownloadDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val layoutID: String,
    private val xmlPath: String,
    private val retCode: Int,
    private val progress: Int,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnVideoLayoutDownload(confInstType, roomID, layoutID, xmlPath, retCode, progress)
    }
}
