/*
 * Stand-in for the OS-version helper; the code names it under us.zoom.libtools.utils and
 * us.zoom.androidlib.utils, and its callers are pointed here.
 */
package us.zoom.libtools.utils

import android.os.Build

object ZmOsUtils {
    @JvmStatic fun isAtLeastKLP() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    @JvmStatic fun isAtLeastM() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    @JvmStatic fun isAtLeastN() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    @JvmStatic fun isAtLeastO() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    @JvmStatic fun isAtLeastS() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    @JvmStatic fun isAtLeastU() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}
