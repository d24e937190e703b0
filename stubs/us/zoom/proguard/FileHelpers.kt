/*
 * Stand-ins for the chat's file and image helpers (called members only): copying from content
 * Uris and files, unique and temporary paths in a folder, mime types, image compression and
 * preview scaling with android.graphics.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.webkit.MimeTypeMap
import com.belrozo.cmmlib.AppUtil
import java.io.File
import java.io.FileOutputStream
import us.zoom.libtools.utils.ZmMimeTypeUtils

/** A content item's name, its extension and its mime type. */
data class MimeInfo(val displayName: String?, val ext: String?, val mimeType: String?)

object FileCopyUtils {
    @JvmStatic
    fun copyFileFromUri(context: Context, uri: Uri, toPath: String?): Boolean = try {
        val input = context.contentResolver.openInputStream(uri)
        input != null && toPath != null && input.use { i ->
            File(toPath).parentFile?.mkdirs()
            FileOutputStream(toPath).use { i.copyTo(it) }
            true
        }
    } catch (e: Exception) {
        ZmLog.w("FileCopyUtils", e, "copyFileFromUri")
        false
    }

    @JvmStatic
    fun copyFile(fromPath: String, toPath: String): Boolean = try {
        File(fromPath).copyTo(File(toPath), overwrite = true)
        true
    } catch (e: Exception) {
        ZmLog.w("FileCopyUtils", e, "copyFile")
        false
    }
}

object FileUtils {
    /** A path in [dir] named [displayName] (with [ext] when the name has none) that no file holds yet: "a.txt", "a(2).txt", … */
    @JvmStatic
    fun generateNonexistentFile(context: Context, dir: String, displayName: String?, ext: String?): String {
        File(dir).mkdirs()
        var name = displayName?.takeIf { it.isNotEmpty() } ?: "file"
        if (!ext.isNullOrEmpty() && !name.endsWith(".$ext")) name = "$name.$ext"
        val dot = name.lastIndexOf('.').takeIf { it > 0 } ?: name.length
        var file = File(dir, name)
        var i = 2
        while (file.exists()) file = File(dir, name.substring(0, dot) + "(" + i++ + ")" + name.substring(dot))
        return file.absolutePath
    }

    @JvmStatic
    fun getMimeType(context: Context, uri: Uri): String? = ZmMimeTypeUtils.getMimeInfo(context, uri)?.mimeType

    @JvmStatic
    fun generateFilePath(context: Context, uri: Uri, dir: String): String {
        val info = ZmMimeTypeUtils.getMimeInfo(context, uri)
        return generateNonexistentFile(context, dir, info?.displayName, info?.ext)
    }

    @JvmStatic
    fun copyFileFromUri(context: Context, uri: Uri, toPath: String?) = FileCopyUtils.copyFileFromUri(context, uri, toPath)

    /** A new temporary file in [dir], or in the cache folder when [dir] is null. */
    @JvmStatic
    fun createTempFile(context: Context, prefix: String, dir: String?, ext: String): String =
        AppUtil.createTempFile(prefix, dir ?: context.cacheDir.absolutePath, ext)

    /** The last segment of a path (the file or folder name). */
    @JvmStatic
    fun d(path: String?): String = path?.trimEnd('/')?.substringAfterLast('/') ?: ""

    /** The folder that holds a path. */
    @JvmStatic
    fun i(path: String?): String? = path?.let { File(it).parent }
}

object ImageUtils {
    @JvmStatic
    fun getImageMimeType(path: String?): String? {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, opts)
        return opts.outMimeType ?: path?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.substringAfterLast('.').lowercase()) }
    }

    /** Writes [src] to [dst] (PNG when dst ends in .png, else JPEG), lowering the quality until it fits in [maxSize] bytes. */
    @JvmStatic
    fun compressImage(src: String, dst: String, maxSize: Int): Boolean {
        val bitmap = BitmapFactory.decodeFile(src) ?: return false
        return write(bitmap, dst, maxSize, 90)
    }

    internal fun write(bitmap: Bitmap, dst: String, maxSize: Int, startQuality: Int): Boolean {
        val format = if (dst.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        var quality = startQuality
        while (true) {
            FileOutputStream(dst).use { if (!bitmap.compress(format, quality, it)) return false }
            if (maxSize <= 0 || File(dst).length() <= maxSize || quality <= 10 || format == Bitmap.CompressFormat.PNG) return true
            quality -= 10
        }
    }
}

object ImageCompressUtils {
    /** Decodes the image at [uri] and writes it as JPEG into [dir]; the new path, or null. */
    @JvmStatic
    fun compressImageFromUri(context: Context, uri: Uri, prefix: String, dir: String, maxSize: Int): String? {
        val bitmap = try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        } ?: return null
        val dst = AppUtil.createTempFile(prefix, dir, "jpg")
        return dst.takeIf { ImageUtils.write(bitmap, it, maxSize, 90) }
    }
}

object ImageScaler {
    /** Writes an image (or a video's first frame) scaled to fit [maxWidth]×[maxHeight] to [dst] as JPEG. */
    @JvmStatic
    fun scaleImage(src: String, dst: String, maxWidth: Int, maxHeight: Int, quality: Int): Boolean {
        val bitmap = BitmapFactory.decodeFile(src) ?: try {
            MediaMetadataRetriever().run { setDataSource(src); getFrameAtTime(0).also { release() } }
        } catch (e: Exception) {
            null
        } ?: return false
        val scale = minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        return ImageUtils.write(scaled, dst, 0, quality)
    }
}
