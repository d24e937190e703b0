/*
 * Keeps the instance type, room ID, a title and a description, and forwards them in that order to
 * OnUserConfirmStartArchive on the given observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnUserConfirmStartArchiveDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val title: String,
    private val description: String,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnUserConfirmStartArchive(confInstType, roomID, title, description)
    }
}
