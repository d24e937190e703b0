/*
 * Stores the values of one Gallery Plus transparency change and, when invoked, forwards them
 * unchanged to the given observer's OnGalleryPlusTransparencyChanged, so the same event can reach
 * each observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class GalleryPlusTransparencyChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderId: Long,
    private val transparency: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnGalleryPlusTransparencyChanged(confInstType, roomID, senderId, transparency)
    }
}
