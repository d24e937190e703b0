/*
 * Signals OnCustom3DAvatarDataUpdated on the given observer, carrying nothing beyond conference
 * type and room ID.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class Custom3DAvatarDataUpdatedDispatch(
    private val confInstType: Int,
    private val roomID: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCustom3DAvatarDataUpdated(confInstType, roomID)
    }
}
