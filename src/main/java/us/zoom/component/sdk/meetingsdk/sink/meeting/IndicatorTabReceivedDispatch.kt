/*
 * Keeps a received indicator tab as raw bytes and, when invoked, hands the bytes unparsed to the
 * observer's OnIndicatorTabReceived.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class IndicatorTabReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray,
) : Function1<MeetingUIObserver, Unit> {
    /**
     * Each observer receives this same array reference.
     */
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnIndicatorTabReceived(confInstType, roomID, contentBytes)
    }
}
