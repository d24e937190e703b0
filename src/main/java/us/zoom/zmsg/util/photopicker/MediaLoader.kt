/*
 * Queries the external MediaStore files table for images, and optionally videos and GIFs, on a
 * background coroutine and groups the rows into albums by bucket id. start launches on
 * Dispatchers.Default, calls loadPhoto through albums, and hands either the album list or the
 * exception text to a ResultCallback on the Main dispatcher. loadPhoto builds a selection whose ?
 * placeholders line up one to one with the array from mimeType. It reads each row into a
 * MediaItem, adds it to its bucket album and to a leading combined album, then sorts the bucket
 * albums by lastModified.
 */
package us.zoom.zmsg.util.photopicker

import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.FileUtils
import us.zoom.proguard.MediaAlbum
import us.zoom.proguard.MediaItem
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

object MediaLoader {

    private const val TAG = "MediaLoader"

    const val DEFAULT_FLAG = 0

    private val FILES_URI = MediaStore.Files.getContentUri("external")

    /**
     * loadPhoto looks up each of these columns with getColumnIndexOrThrow, so dropping one makes
     * loading throw and end in onError.
     */
    private val PROJECTION = arrayOf(
        MediaStore.MediaColumns._ID, // int
        MediaStore.MediaColumns.DATA, // String
        MediaStore.Images.Media.BUCKET_ID, //String
        MediaStore.Files.FileColumns.DATE_MODIFIED, // long
        MediaStore.Files.FileColumns.MIME_TYPE, // String
        MediaStore.MediaColumns.DURATION, // long
        MediaStore.Files.FileColumns.SIZE // long
    )

    /**
     * Unparenthesised OR; loadPhoto wraps it in parentheses before ANDing the MIME filter, since
     * AND would otherwise bind tighter.
     */
    private const val MEDIA_SELECTION =
        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

    private fun albums(showGif: Boolean, isShowVideo: Boolean): List<MediaAlbum>? {
        return loadPhoto(showGif, isShowVideo)
    }


    interface ResultCallback {
        fun onSuccess(albums: List<MediaAlbum?>)
        fun onError(message: String)
    }

    @JvmStatic
    fun start(resultCallback: ResultCallback, showGif: Boolean, isShowVideo: Boolean) {
        // A fresh scope on each call, not tied to any lifecycle.
        val controller = CoroutineScope(Dispatchers.Default)
        controller.launch {
            try {
                // A null result, which loadPhoto returns when the query gives no cursor, calls
                // neither onSuccess nor onError.
                albums(showGif, isShowVideo)?.let {
                    withContext(Dispatchers.Main) {
                        //Use withContext function to switch threads
                        resultCallback.onSuccess(it)
                    }
                }
            }catch (exception: Throwable){
                ZmLog.a(TAG, exception.toString())
                // Errors are delivered on Main, like onSuccess.
                withContext(Dispatchers.Main) {
                    resultCallback.onError(exception.toString())
                }
            }
        }
    }

    /*
    * example image/gif or video/mp4
    */
    private fun mimeType(showGif: Boolean, isShowVideo: Boolean) = ArrayList<String>().apply {
        add("image/jpeg")
        add("image/png")
        add("image/jpg")
        if (isShowVideo) {
            // % is the SQL LIKE wildcard, so any video subtype matches.
            add("video/%")
        }
        if (showGif) {
            add("image/gif")
        }
    }.toTypedArray()


    private fun loadPhoto(showGif: Boolean, isShowVideo: Boolean): List<MediaAlbum>? {
        // Without an application context an empty list is returned, which start still delivers
        // through onSuccess.
        ZmBaseApplication.a() ?: run {
            return arrayListOf()
        }
        val selection = StringBuilder().apply {
            // With isShowVideo false and showGif true this yields (MEDIA_SELECTION) AND
            // (mime_type=? or mime_type=? or mime_type=? or mime_type=?), four placeholders for
            // four mimeType values.
            append("($MEDIA_SELECTION) AND (${MediaStore.Images.Media.MIME_TYPE}=?")
            append(" or ${MediaStore.Images.Media.MIME_TYPE}=?")
            append(" or ${MediaStore.Images.Media.MIME_TYPE}=? ")
            if (isShowVideo)
                append("or ${MediaStore.Images.Media.MIME_TYPE} like ? ")
            if (showGif)
                append("or ${MediaStore.Images.Media.MIME_TYPE}=?")
            append(')')
        }.toString()
        val cancellationSignal = CancellationSignal()
        ZmLog.e(TAG, "photo query start")
        // Rows come newest DATE_ADDED first, so items enter each album in that order.
        val cursor = ContentResolverCompat.query(
            ZmBaseApplication.a()!!.contentResolver,
            FILES_URI, PROJECTION, selection,
            mimeType(showGif, isShowVideo), MediaStore.Images.Media.DATE_ADDED + " DESC",
            cancellationSignal
        ) ?: return null
        ZmLog.e(TAG, "photo query end")
        val albums = ArrayList<MediaAlbum>()
        val albumArray = HashMap<String, MediaAlbum>()
        val allMediaAlbum =
            MediaAlbum(ZmBaseApplication.a()?.getString(R.string.zm_picker_all_image) ?: "All Images")
        ZmLog.e(TAG, "photo process start")
        try {
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val bucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val lastModifiedCol =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idCol)
                val bucketId = cursor.getString(bucketIdCol)
                val path = cursor.getString(pathCol)
                // Read as Long, so a size above Int range is kept as is.
                val size = cursor.getLong(sizeCol)
                val lastModified = cursor.getLong(lastModifiedCol)
                val mime = cursor.getString(mimeCol)
                val duration = cursor.getLong(durationCol)
                // skip broken entry
                if (size < 1 || path.isNullOrEmpty()) continue
                val photo = MediaItem(id, bucketId, path, size, lastModified, mime, duration)
                // albumArray finds the album for a bucket id, while albums keeps each new album
                // once in first-seen order until the sort below.
                var al = albumArray.get(bucketId)
                if (al == null) {
                    al = MediaAlbum()
                    al.bucketId = photo.bucketId
                    // The album is named from the path of the first kept item in that bucket,
                    // through FileUtils.i then FileUtils.d.
                    al.name = FileUtils.d(FileUtils.i(path))
                    albumArray[photo.bucketId] = al
                    albums.add(al)
                }
                al.addItem(photo)
                // Every kept item also goes into the combined album, so each item appears in two
                // albums.
                allMediaAlbum.addItem(photo)
            }
        } finally {
            // Runs even when a column lookup throws; the exception still reaches the catch in
            // start.
            closeQuietly(cursor)
        }
        // Descending: an album with lastModified 200 sorts before one with 100.
        albums.sortWith { o1: MediaAlbum, o2: MediaAlbum ->
            o2.lastModified.compareTo(o1.lastModified)
        }
        // Inserted after sorting, so the combined album is always first whatever its own
        // lastModified.
        albums.add(0, allMediaAlbum)
        ZmLog.e(TAG, "photo process end")
        return albums
    }


    /**
     * Close failures are only logged, so they never replace the result or an exception already
     * propagating.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (exception: Exception) {
            ZmLog.a(TAG, exception.toString())
        }
    }
}
