/*
 * Passes the stored conference type and room to OnCustom3DAvatarElementDataUpdated; unlike the
 * element download events, it carries no type, index or category.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class Custom3DAvatarElementDataUpdatedDispatch(
    private val confInstType: Int,
    private val roomID: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCustom3DAvatarElementDataUpdated(
            confInstType,
            roomID
        )
    }
}
