/*
 * Captures one element download result, identified by type, index and category, and forwards it
 * with the success flag, conference type and room to OnCustom3DAvatarElementDownloaded, keeping
 * the constructor's argument order.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class Custom3DAvatarElementDownloadedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Boolean,
    private val type: Int,
    private val index: Int,
    private val category: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCustom3DAvatarElementDownloaded(
            confInstType,
            roomID,
            result,
            type,
            index,
            category
        )
    }

}
