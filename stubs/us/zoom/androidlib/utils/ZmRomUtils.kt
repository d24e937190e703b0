/* Stand-in for the meeting library's ROM helper: tells the phone makers' launcher families apart by Build fields. */
package us.zoom.androidlib.utils

import android.content.Context
import android.os.Build

object ZmRomUtils {
    @JvmStatic fun isSamsung() = Build.MANUFACTURER.equals("samsung", ignoreCase = true)
    @JvmStatic fun isEMUI(context: Context?) = Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    @JvmStatic fun isMIUI(context: Context?) = Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
}
