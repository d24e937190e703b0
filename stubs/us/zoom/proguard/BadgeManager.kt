/* Stand-in for the launcher badge helper: keeps the count the app would show on its icon. */
package us.zoom.proguard

import android.content.Context

object BadgeManager {
    @JvmStatic var count: Int = 0
        private set

    @JvmStatic fun updateBadge(context: Context?, notification: Any?, badge: Int) {
        count = badge
    }
}
