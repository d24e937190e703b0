/* Stand-in for the accessibility helper: whether an accessibility service is on, announcing a text, moving focus later. */
package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo

object AccessibilityUtil {
    @JvmStatic
    fun isAccessibilityEnabled(context: Context?): Boolean =
        (context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true

    @JvmStatic
    fun announceForAccessibility(view: View?, resId: Int) {
        view?.announceForAccessibility(view.context.getString(resId))
    }

    @JvmStatic
    fun requestFocusDelayed(view: View?, delayMs: Long) {
        view?.postDelayed({ view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null) }, delayMs)
    }
}
