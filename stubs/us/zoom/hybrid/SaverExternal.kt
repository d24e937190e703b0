/*
 * Stand-in for the hybrid document saver that SaverFactory creates: it holds the bytes to save (with
 * their suggested name and mime type) and writes them to the document Uri the user picked.
 */
package us.zoom.hybrid

import android.net.Uri
import androidx.fragment.app.Fragment

class SaverExternal(private val fragment: Fragment, val info: Info) {
    class Info(val data: ByteArray, val name: String?, val originMimeType: String)

    fun save(uri: Uri) {
        fragment.requireContext().contentResolver.openOutputStream(uri)?.use { it.write(info.data) }
    }
}
