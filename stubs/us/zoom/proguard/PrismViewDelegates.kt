/*
 * Stand-ins for the prism view helpers: the background delegate (the code calls it as
 * applyAttributes/applyBackgroundResource and as load/setBackgroundRes), the text-appearance
 * delegate and the drag handle's image helper. Each reads the plain Android attribute from the
 * view's attributes and style and sets it on the view without going back through the view's own
 * overridden setter.
 */
package us.zoom.proguard

import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

class BackgroundDelegate(private val view: View) {
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background), defStyleAttr, 0)
        a.getDrawable(0)?.let { view.background = it }
        a.recycle()
    }

    fun applyBackgroundResource(@DrawableRes resId: Int) {
        view.background = if (resId == 0) null else ContextCompat.getDrawable(view.context, resId)
    }

    fun load(attrs: AttributeSet?, defStyleAttr: Int) = applyAttributes(attrs, defStyleAttr)
    fun setBackgroundRes(@DrawableRes resId: Int) = applyBackgroundResource(resId)
}

class TextAppearanceDelegate(private val view: TextView) {
    var textAppearance = 0
        private set

    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textAppearance), defStyleAttr, 0)
        textAppearance = a.getResourceId(0, 0)
        a.recycle()
    }

    fun applyTextAppearance(resId: Int) {
        textAppearance = resId
    }
}

class DragHandleImageHelper(private val view: ImageView) {
    fun load(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src), defStyleAttr, 0)
        a.getDrawable(0)?.let { view.setImageDrawable(it) }
        a.recycle()
    }

    fun setImageRes(@DrawableRes resId: Int) {
        view.setImageDrawable(if (resId == 0) null else ContextCompat.getDrawable(view.context, resId))
    }
}
