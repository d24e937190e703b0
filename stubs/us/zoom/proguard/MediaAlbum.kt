/* Stand-in for the photo picker's album and media item: an album collects items of one bucket and keeps the newest item's date. */
package us.zoom.proguard

data class MediaItem(
    val id: Int,
    val bucketId: String,
    val path: String,
    val size: Long,
    val lastModified: Long,
    val mimeType: String?,
    val duration: Long,
)

class MediaAlbum @JvmOverloads constructor(var name: String? = null) {
    var bucketId: String? = null
    var lastModified = 0L
        private set
    val items = mutableListOf<MediaItem>()

    fun addItem(item: MediaItem) {
        items += item
        lastModified = maxOf(lastModified, item.lastModified)
    }
}
