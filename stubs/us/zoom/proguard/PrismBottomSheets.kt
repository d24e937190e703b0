/*
 * Stand-ins for the prism bottom sheets' helpers: the view bindings of the standard sheet's and
 * the dialog's layouts (toolbar, drag handle, content container), the state announcements for
 * accessibility (the code reads them as *Text and as *Description), the activity lookup and the
 * window-insets listener.
 */
package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import us.zoom.prism.R
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDragHandleView
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar

class BottomSheetBinding(val root: ViewGroup) {
    val toolBar: ZMPrismFullScreenDialogToolbar = root.requireViewById<ZMPrismFullScreenDialogToolbar>(R.id.toolBar)
    val dragHandleView: ZMPrismBottomSheetDragHandleView = root.requireViewById<ZMPrismBottomSheetDragHandleView>(R.id.dragHandleView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            BottomSheetBinding(parent.also { inflater.inflate(R.layout.zm_prism_bottom_sheet, it) })
    }
}

class BottomSheetDialogBinding(val root: LinearLayout) {
    val toolBar: ZMPrismFullScreenDialogToolbar = root.requireViewById<ZMPrismFullScreenDialogToolbar>(R.id.toolBar)
    val dragHandleView: ZMPrismBottomSheetDragHandleView = root.requireViewById<ZMPrismBottomSheetDragHandleView>(R.id.dragHandleView)
    val container: FrameLayout = root.requireViewById<FrameLayout>(R.id.container)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            BottomSheetDialogBinding(inflater.inflate(R.layout.zm_prism_bottom_sheet_dialog, null) as LinearLayout)
    }
}

interface AccessibilityStrings {
    fun expandedText(): String
    fun collapsedText(): String
    fun hiddenText(): String
    fun halfExpandedText(): String
    fun expandedDescription() = expandedText()
    fun collapsedDescription() = collapsedText()
    fun hiddenDescription() = hiddenText()
    fun halfExpandedDescription() = halfExpandedText()
}

class DefaultAccessibilityStrings(private val context: Context) : AccessibilityStrings {
    override fun expandedText() = context.getString(R.string.zm_prism_sheet_expanded_zoom)
    override fun collapsedText() = context.getString(R.string.zm_prism_sheet_collapsed_zoom)
    override fun hiddenText() = context.getString(R.string.zm_prism_sheet_hidden_zoom)
    override fun halfExpandedText() = context.getString(R.string.zm_prism_sheet_half_expanded_zoom)
}

object ActivityUtils {
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }
}

object InsetsListenerHelper {
    /** Hands each window-insets pass of [view] to [listener] with the view's padding at attach time. */
    fun attach(view: View, listener: (View, WindowInsetsCompat, Rect) -> Unit) {
        val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            listener(v, insets, padding)
            insets
        }
    }
}
