/* Stand-in for the meeting library's preference store: one SharedPreferences file of the app. */
package us.zoom.libtools.storage

import android.content.Context
import us.zoom.libtools.ZmBaseApplication

object PreferenceUtil {
    @JvmStatic fun readBooleanValue(key: String, defValue: Boolean): Boolean =
        ZmBaseApplication.getInstance()?.getSharedPreferences("zm_preferences", Context.MODE_PRIVATE)
            ?.getBoolean(key, defValue) ?: defValue
}
