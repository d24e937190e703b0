/*
 * Holds one Gallery Plus wallpaper change and, when invoked with an observer, hands its four
 * values unchanged and in order to OnGalleryPlusWallpaperChanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class GalleryPlusWallpaperChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderId: Long,
    private val wallPaperId: String,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnGalleryPlusWallpaperChanged(confInstType, roomID, senderId, wallPaperId)
    }
}
