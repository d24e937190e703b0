/*
 * Passes a TempVB download status code, with conference type and room, to OnDownLoadTempVBStatus
 * on the MeetingUIObserver it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class DownLoadTempVBStatusDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val status: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnDownLoadTempVBStatus(confInstType,roomID,status)
    }

}
