/*
 * Keeps the instance type, room ID, a title and a description, and forwards them in that order to
 * OnUserConfirmTosPrivacy on the given observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnUserConfirmTosPrivacyDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val title: String,
    private val description: String,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnUserConfirmTosPrivacy(confInstType, roomID, title, description)
    }
}
