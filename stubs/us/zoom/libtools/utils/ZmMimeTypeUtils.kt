/* Stand-in for the meeting library's mime-type helper: name, extension and type of a content Uri or a path. */
package us.zoom.libtools.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.net.URLConnection
import us.zoom.proguard.MimeInfo

object ZmMimeTypeUtils {
    /** Reads the display name from the provider (else the Uri's last segment) and the type from the resolver (else the extension). */
    @JvmStatic
    fun getMimeInfo(context: Context, uri: Uri): MimeInfo? {
        val resolver = context.contentResolver
        val name = try {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        } ?: uri.lastPathSegment ?: return null
        val ext = name.substringAfterLast('.', "").lowercase()
        val type = resolver.getType(uri) ?: typeOf(ext, name)
        return MimeInfo(name, ext.ifEmpty { type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } }, type)
    }

    @JvmStatic
    fun getMimeTypeInfo(path: String?): MimeInfo? {
        if (path.isNullOrEmpty()) return null
        val name = path.substringAfterLast('/')
        val ext = name.substringAfterLast('.', "").lowercase()
        return MimeInfo(name, ext, typeOf(ext, name))
    }

    private fun typeOf(ext: String, name: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: URLConnection.guessContentTypeFromName(name)
}
