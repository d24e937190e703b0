/* Stand-in for the accessibility helper: whether an accessibility service is on. */
package us.zoom.proguard

import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtil {
    @JvmStatic
    fun isAccessibilityEnabled(context: Context?): Boolean =
        (context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true
}
