/*
 * Keeps the raw byte content with conference type and room, and passes that array by reference to
 * OnCommonNoticeDeleted when invoked on an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class CommonNoticeDeletedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCommonNoticeDeleted(confInstType,roomID,contentBytes)
    }
}
