/*
 * Holds a single success flag and, when invoked, forwards it with conference type and room to
 * OnCustom3DAvatarAllElementsInDefaultComponentDownloaded on the observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class Custom3DAvatarAllElementsInDefaultComponentDownloadedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Boolean
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(
            confInstType,
            roomID,
            result
        )
    }
}
