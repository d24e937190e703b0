/* Stand-in for the meeting library's app helper: whether the caller runs on the main thread. */
package us.zoom.androidlib.utils

import android.os.Looper

object ZmAppUtils {
    @JvmStatic fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
}
