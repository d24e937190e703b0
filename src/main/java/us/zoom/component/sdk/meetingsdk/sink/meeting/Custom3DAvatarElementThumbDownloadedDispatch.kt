/*
 * Reports the element given by type, index and category to OnCustom3DAvatarElementThumbDownloaded;
 * it carries no success flag, so the observer gets five values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class Custom3DAvatarElementThumbDownloadedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
    private val index: Int,
    private val category: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCustom3DAvatarElementThumbDownloaded(
            confInstType,
            roomID,
            type,
            index,
            category
        )
    }

}
