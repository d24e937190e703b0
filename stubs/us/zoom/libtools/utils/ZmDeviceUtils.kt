/* Stand-in for the meeting library's device helper: a tablet is a screen at least 600dp wide at its smallest. */
package us.zoom.libtools.utils

import android.content.Context

object ZmDeviceUtils {
    @JvmStatic fun isTabletNew(context: Context?): Boolean =
        (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600
}
