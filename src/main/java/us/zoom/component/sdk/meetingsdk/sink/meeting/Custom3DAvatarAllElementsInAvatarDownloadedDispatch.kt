/*
 * Records a download outcome as a success flag plus type and index, and forwards it with
 * conference type and room to OnCustom3DAvatarAllElementsInAvatarDownloaded on the invoked
 * observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class Custom3DAvatarAllElementsInAvatarDownloadedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Boolean,
    private val type: Int,
    private val index: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCustom3DAvatarAllElementsInAvatarDownloaded(
            confInstType,
            roomID,
            result,
            type,
            index
        )
    }
}
