/* Stand-in for the meeting library's fragment base: a Fragment that asks for runtime permissions under its own name. */
package us.zoom.uicommon.fragment

import androidx.fragment.app.Fragment

open class ZMFragment : Fragment() {
    @Suppress("DEPRECATION")
    fun zm_requestPermissions(permissions: Array<String>, requestCode: Int) = requestPermissions(permissions, requestCode)
}
