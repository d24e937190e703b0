/*
 * Wraps a byte payload with its conference type and room, and hands that same array, not a copy,
 * to OnCommonDiclaimerReceived when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class CommonDiclaimerReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCommonDiclaimerReceived(confInstType,roomID,contentBytes)
    }
}
