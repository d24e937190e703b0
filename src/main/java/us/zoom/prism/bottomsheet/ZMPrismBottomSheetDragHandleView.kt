package us.zoom.prism.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo

import androidx.annotation.DrawableRes

import com.google.android.material.bottomsheet.BottomSheetDragHandleView

import us.zoom.prism.R
import us.zoom.proguard.BackgroundDelegate
import us.zoom.proguard.DragHandleImageHelper

/**
 * A view for the bottom sheet dialog's drag handle.
 *
 * @param context The context to use for this view.
 * @param attrs The attribute set to use for this view.
 * @param defStyleAttr The default style to use for this view.
 */
class ZMPrismBottomSheetDragHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismBottomSheetDragHandleStyle
) : BottomSheetDragHandleView(context, attrs, defStyleAttr) {

    private val backgroundHelper = BackgroundDelegate(this)
    private val imageHelper = DragHandleImageHelper(this)

    init {
        // Load the background and image helpers.
        backgroundHelper.load(attrs, defStyleAttr)
        imageHelper.load(attrs, defStyleAttr)
    }

    /**
     * Initialize the accessibility node info.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // If the view is not enabled, filter the accessibility actions to remove
        // the actions to expand and collapse the view.
        if (!isEnabled) {
            val expandAction = info.actionList.firstOrNull {
                it.id == AccessibilityNodeInfo.AccessibilityAction.ACTION_EXPAND.id
            }
            val collapseAction = info.actionList.firstOrNull {
                it.id == AccessibilityNodeInfo.AccessibilityAction.ACTION_COLLAPSE.id
            }
            // firstOrNull may yield null when the action is absent; removeAction is then called
            // with null.
            info.removeAction(expandAction)
            info.removeAction(collapseAction)
        }
    }

    /**
     * Set the background resource through the background helper.
     */
    override fun setBackgroundResource(@DrawableRes resId: Int) {
        // Background resources go through the helper rather than the platform view, so the
        // helper's styling is kept in place.
        backgroundHelper.setBackgroundRes(resId)
    }

    /**
     * Set the image resource through the image helper.
     */
    override fun setImageResource(@DrawableRes resId: Int) {
        // Image resources are routed through the helper that loaded the initial image from
        // attributes.
        imageHelper.setImageRes(resId)
    }

}
