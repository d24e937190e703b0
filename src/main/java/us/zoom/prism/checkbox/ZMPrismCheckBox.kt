/*
 * A Material check box that routes background and text-appearance handling through two delegates,
 * configuring both from the constructor's attributes and style and again whenever a background
 * resource or text appearance is set later. Below API 30 it also rewrites the accessibility node
 * so that the tri-state value is read out as part of the text.
 */
package us.zoom.prism.checkbox

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import resources.CheckBoxStrings
import com.google.android.material.checkbox.MaterialCheckBox
import us.zoom.prism.R
import us.zoom.proguard.BackgroundDelegate
import us.zoom.proguard.TextAppearanceDelegate

class ZMPrismCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.ZMPrismCheckBoxStyle
) : MaterialCheckBox(context, attrs, defStyle) {

    companion object {
        const val UNCHECKED = 0
        const val CHECKED = 1
        const val INDETERMINATE = 2
    }

    private val backgroundDelegate = BackgroundDelegate(this)

    private val textAppearanceDelegate = TextAppearanceDelegate(this)

    init {
        backgroundDelegate.applyAttributes(attrs, defStyle)
        textAppearanceDelegate.applyAttributes(attrs, defStyle)
    }

    @SuppressLint("PrivateResource")
    private fun getButtonStateDescription(): String {
        // Maps checkedState to a localized label; any value other than 0, 1 or 2 falls back to the
        // indeterminate label.
        return when (checkedState) {
            CHECKED -> resources.getString(CheckBoxStrings.stateDescriptionChecked)
            INDETERMINATE -> resources.getString(CheckBoxStrings.stateDescriptionIndeterminate)
            UNCHECKED -> resources.getString(CheckBoxStrings.stateDescriptionUnchecked)
            else -> resources.getString(CheckBoxStrings.stateDescriptionIndeterminate)
        }
    }

    /** Below API 30 the checked state is announced as part of the node text instead. **/
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (info == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return
        // The node is made non-checkable, so the checked state reaches accessibility services only
        // through the text set below.
        info.isCheckable = false
        val stateDescription = getButtonStateDescription()
        // For the text "Mute" in the checked state this gives "Mute, " followed by the checked
        // label; with null or empty text, only the label is used.
        info.text = if (text.isNullOrEmpty()) {
            stateDescription
        } else {
            "${getText()}, $stateDescription"
        }
    }

    override fun setBackgroundResource(resId: Int) {
        backgroundDelegate.applyBackgroundResource(resId)
    }

    override fun setTextAppearance(resId: Int) {
        // The superclass applies its styling first, and the delegate runs after it.
        super.setTextAppearance(resId)
        textAppearanceDelegate.applyTextAppearance(resId)
    }
}
