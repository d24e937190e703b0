/*
 * Tests MediaLoader.start against an in-memory SQLite table registered as the "media" provider, so
 * the loader's real query runs on five rows. The tests expect an "All Images" album, then one
 * album per folder, with each album's items newest first. c.gif and the zero-size empty.jpg must
 * be left out. A size beyond Int range must be kept exactly. A SecurityException from the provider
 * must reach onError on the main thread. start delivers later, so results are polled for up to ten
 * seconds while the main looper is drained.
 */
package us.zoom.zmsg.util.photopicker

import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.MediaAlbum

@RunWith(RobolectricTestRunner::class)
class MediaLoaderTest {
    /** MediaStore's files table in SQLite, so the loader's selection and arguments run for real. */
    open class MediaProvider : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
         * starts from its own fresh table.
         */
        val db = SQLiteDatabase.create(null)

        override fun onCreate(): Boolean {
            db.execSQL("create table files(_id integer, _data text, bucket_id text, date_modified integer, mime_type text," +
                " duration integer, _size integer, media_type integer, date_added integer)")
            listOf(
                arrayOf<Any>(1, "/sdcard/DCIM/Camera/a.jpg", "cam", 100, "image/jpeg", 0, 10, 1, 100),
                arrayOf<Any>(2, "/sdcard/Pictures/Shots/b.png", "shots", 300, "image/png", 0, 10, 1, 300),
                arrayOf<Any>(3, "/sdcard/Pictures/Shots/c.gif", "shots", 400, "image/gif", 0, 10, 1, 400),
                arrayOf<Any>(4, "/sdcard/DCIM/Camera/v.mp4", "cam", 200, "video/mp4", 5000, 10, 3, 200),
                arrayOf<Any>(5, "/sdcard/DCIM/Camera/empty.jpg", "cam", 500, "image/jpeg", 0, 0, 1, 500),
            ).forEach { db.execSQL("insert into files values(?,?,?,?,?,?,?,?,?)", it) }
            return true
        }

        /**
         * Passes the loader's projection, selection, arguments and sort straight to SQLite and
         * ignores the URI, so whatever filter the loader builds is executed against these rows.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query("files", projection, selection, args, null, null, sort)

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Keeps the table but throws SecurityException from every query, so the loader's error path is
     * exercised.
     */
    class DeniedProvider : MediaProvider() {
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            throw SecurityException("no permission")
    }

    /**
     * Starts the loader and polls until success or error, for at most 10 s. It returns the albums,
     * or the thread on which onError ran.
     */
    private fun load(): Pair<List<MediaAlbum?>?, Thread?> {
        var loaded: List<MediaAlbum?>? = null
        var errorOn: Thread? = null
        MediaLoader.start(object : MediaLoader.ResultCallback {
            override fun onSuccess(albums: List<MediaAlbum?>) { loaded = albums }
            override fun onError(message: String) { errorOn = Thread.currentThread() }
        }, false, true)
        val end = System.currentTimeMillis() + 10_000
        while (loaded == null && errorOn == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return loaded to errorOn
    }

    @Test
    fun startDeliversAllItemsThenFolderAlbumsNewestFirst() {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication())
        // "media" is MediaStore's authority, so queries on MediaStore URIs reach this provider.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        var loaded: List<MediaAlbum?>? = null
        MediaLoader.start(object : MediaLoader.ResultCallback {
            override fun onSuccess(albums: List<MediaAlbum?>) { loaded = albums }
            // Any error fails the test instead of silently ending the wait.
            override fun onError(message: String) = throw AssertionError(message)
        }, false, true)
        val end = System.currentTimeMillis() + 10_000
        while (loaded == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Albums are ordered by their newest item: Shots (b.png, 300) comes before Camera (v.mp4,
        // 200). In All Images, c.gif at 400 and empty.jpg at 500 are absent, leaving b.png 300,
        // v.mp4 200, a.jpg 100.
        assertEquals(listOf("All Images", "Shots", "Camera"), loaded!!.map { it!!.name })
        assertEquals(listOf(listOf("b.png", "v.mp4", "a.jpg"), listOf("b.png"), listOf("v.mp4", "a.jpg")),
            loaded!!.map { al -> al!!.items.map { it.path.substringAfterLast('/') } })
    }

    @Test
    fun aVideoOfTwoGigabytesOrMoreIsListed() {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication())
        // 3,000,000,000 exceeds Int.MAX_VALUE (2,147,483,647), so the size must be read as a Long
        // to come back unchanged.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media").db.execSQL("update files set _size = 3000000000 where _id = 4")
        assertEquals(3_000_000_000L, load().first!![0]!!.items.single { it.path.endsWith("v.mp4") }.size)
    }

    @Test
    fun aFailedQueryIsReportedOnTheMainThread() {
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(DeniedProvider::class.java, "media")
        // The second value of load is the thread on which onError ran, and it must be the main
        // looper's thread.
        assertSame(Looper.getMainLooper().thread, load().second)
    }
}
