/*
 * Keeps a raw byte payload with its conference type and room and, on each invocation, forwards it
 * to OnIndicatorAppStatusUpdated without parsing it.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class IndicatorAppStatusUpdatedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray,
) : Function1<MeetingUIObserver, Unit> {
    /**
     * The array reference goes straight through, so every observer this instance reaches gets the
     * same array, and a change made by one is seen by the next.
     */
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnIndicatorAppStatusUpdated(confInstType, roomID, contentBytes)
    }
}
