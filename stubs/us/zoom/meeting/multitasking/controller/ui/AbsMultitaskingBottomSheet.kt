/*
 * Base view of the multitasking sheet (missing from the first commit): a bottom sheet that moves
 * its root view group between full screen (3), half screen at the peek height (4) and hidden (5),
 * numbered as BottomSheetBehavior numbers them. It reports the slide and each new state to the
 * subclass; a drag on the sheet settles at the nearest state (half screen skipped when
 * skipCollapsed). Without a peek height, half screen is half the sheet's height.
 */
package us.zoom.meeting.multitasking.controller.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

abstract class AbsMultitaskingBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var state = 5
    private var peekHeight = -1
    private var skipCollapsed = false
    private var dragStartY = 0f
    private var dragStartTop = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    abstract fun getBottomSheetRootViewGroup(): ViewGroup

    open fun onHalfScreenShown() {}

    open fun onFullScreenShown() {}

    open fun onDetached() {}

    open fun onSlide(bottomSheet: View, ratio: Float) {}

    open fun onStateChanged(bottomSheet: View, newState: Int) {}

    fun getBottomSheetState(): Int = state

    fun isShowing(): Boolean = state != 5

    fun isHalfScreen(): Boolean = state == 4

    fun isFullScreen(): Boolean = state == 3

    fun dismiss() = setBottomSheetState(5)

    fun setPeekHeight(height: Int) {
        peekHeight = height
        requestLayout()
    }

    fun setSkipCollapsed(skip: Boolean) {
        skipCollapsed = skip
    }

    /** Moves the sheet to the state's place, then reports the state if it changed. */
    fun setBottomSheetState(newState: Int) {
        if (newState < 3 || newState > 5) return
        moveTo(topFor(newState))
        if (state == newState) return
        state = newState
        val sheet = getBottomSheetRootViewGroup()
        onStateChanged(sheet, newState)
        when (newState) {
            3 -> onFullScreenShown()
            4 -> onHalfScreenShown()
        }
    }

    private fun collapsedTop(): Int = if (peekHeight < 0) height / 2 else (height - peekHeight).coerceAtLeast(0)

    private fun topFor(s: Int): Int = when (s) {
        3 -> 0
        4 -> collapsedTop()
        else -> height
    }

    // Ratio as BottomSheetBehavior gives it: 0..1 from half to full screen, -1..0 from hidden to half.
    private fun moveTo(top: Int) {
        val sheet = getBottomSheetRootViewGroup()
        sheet.translationY = top.toFloat()
        val collapsed = collapsedTop()
        val ratio = if (top > collapsed) (collapsed - top).toFloat() / (height - collapsed).coerceAtLeast(1)
        else (collapsed - top).toFloat() / collapsed.coerceAtLeast(1)
        onSlide(sheet, ratio)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        getBottomSheetRootViewGroup().translationY = topFor(state).toFloat()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isShowing()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartY = ev.y
                dragStartTop = getBottomSheetRootViewGroup().translationY
            }
            MotionEvent.ACTION_MOVE -> return abs(ev.y - dragStartY) > touchSlop
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val sheet = getBottomSheetRootViewGroup()
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!isShowing() || ev.y < sheet.translationY) return false
                dragStartY = ev.y
                dragStartTop = sheet.translationY
            }
            MotionEvent.ACTION_MOVE -> moveTo((dragStartTop + ev.y - dragStartY).toInt().coerceIn(0, height))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val top = sheet.translationY.toInt()
                val states = if (skipCollapsed) listOf(3, 5) else listOf(3, 4, 5)
                setBottomSheetState(states.minBy { abs(topFor(it) - top) })
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetached()
    }
}
