/*
 * Holds a local-record permission request ID and its sender, and forwards both with conference
 * type and room to OnLocalRecordPermissionReqReceived on each invocation.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class LocalRecordPermissionReqReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val requestID: String,
    private val senderID: Long,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnLocalRecordPermissionReqReceived(confInstType, roomID, requestID, senderID)
    }
}
