/*
 * Forwards just the stored conference type and room to OnConfirmUnreliableVanityURL on the
 * MeetingUIObserver passed to invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ConfirmUnreliableVanityURLDispatch(
    private val confInstType: Int,
    private val roomID: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnConfirmUnreliableVanityURL(confInstType,roomID)
    }
}
