/*
 * A vertical LinearLayout that inflates a drag handle and a toolbar and reacts to a Material
 * BottomSheetBehavior once attachBehavior registers its callback on it. Each state change turns
 * the back callback on or off and posts an accessibility announcement. When expandedStyle is 1,
 * expanding animates the sheet into a square-cornered toolbar, and any other state restores the
 * saved corner shape, the drag handle and dragging. The corner shape is read from the background
 * on the first layout pass that finds a MaterialShapeDrawable. Until then, the corner animation
 * and the restore skip the shape. collapse turns dragging back on before collapsing.
 */
package us.zoom.prism.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar
import us.zoom.proguard.AccessibilityStrings
import us.zoom.proguard.BottomSheetBinding
import us.zoom.proguard.DefaultAccessibilityStrings

class ZMPrismStandardBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    // Original shape of the background, captured on the first layout pass
    private var shapeAppearanceModel: ShapeAppearanceModel? = null
    /**
     * The cast is nullable, so announcements are silently skipped when the service is not
     * available.
     */
    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Only the value 1 is checked in onStateChanged; any other value leaves the sheet's look
     * unchanged across states.
     */
    var expandedStyle: Int = 0
    var showDragHandleView: Boolean = true
        set(value) {
            field = value
            // Hidden uses INVISIBLE rather than GONE, so the handle keeps its height in the
            // layout.
            dragHandleView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
    /**
     * Supplies the text spoken for each resting state in announceStateChange; replace it to change
     * the wording.
     */
    var stateAnnouncement: AccessibilityStrings = DefaultAccessibilityStrings(context)

    /**
     * Starts disabled so back is not consumed until the sheet reaches expanded or half-expanded.
     * Each hook forwards to the attached behavior and does nothing if none is attached. The
     * callback has an effect only after the caller adds it to an OnBackPressedDispatcher.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackStarted(backEvent: BackEventCompat) {
            bottomSheetBehavior?.startBackProgress(backEvent)
        }

        override fun handleOnBackProgressed(backEvent: BackEventCompat) {
            bottomSheetBehavior?.updateBackProgress(backEvent)
        }

        override fun handleOnBackPressed() {
            bottomSheetBehavior?.handleBackInvoked()
        }

        override fun handleOnBackCancelled() {
            bottomSheetBehavior?.cancelBackProgress()
        }
    }

    val dragHandleView: ZMPrismBottomSheetDragHandleView
    val toolbar: ZMPrismFullScreenDialogToolbar

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    /**
     * Only this call stores the behavior; until then back handling, drag toggling and collapse do
     * nothing. Attaching a second behavior leaves the callback registered on the first one as
     * well.
     */
    fun <T : View> attachBehavior(behavior: BottomSheetBehavior<T>) {
        bottomSheetBehavior = behavior
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    init {
        orientation = VERTICAL
        val viewBinding = BottomSheetBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        toolbar = viewBinding.toolBar.apply {
            btnConfirm.visibility = View.GONE
        }
        dragHandleView = viewBinding.dragHandleView.apply {
            visibility = if (showDragHandleView) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        // Created after dragHandleView and toolbar are assigned, since the callback reads both.
        bottomSheetCallback = createBottomSheetCallback()

        // Runs on every global layout, but initShapeAppearance stores the shape only once.
        viewTreeObserver.addOnGlobalLayoutListener {
            initShapeAppearance()
        }
        // Accessibility services skip the container itself, while its children and the
        // announcement events still reach them.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Always reports the touch as handled, so touches on the sheet don't fall through to views
     * behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        return true
    }

    private fun createBottomSheetCallback() = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            updateBackCallbackEnabled(newState)
            announceStateChange(newState)

            // Only style 1 turns the expanded sheet into a toolbar
            if (expandedStyle != 1) return

            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Dragging is turned off while the toolbar is shown. It is re-enabled once the
                    // sheet leaves the expanded state.
                    bottomSheetBehavior?.isDraggable = false
                    animateToolbarTransition()
                }
                else -> {
                    (background as? MaterialShapeDrawable)?.let { materialShapeDrawable ->
                        shapeAppearanceModel?.let { materialShapeDrawable.shapeAppearanceModel = it }
                    }
                    // Restores the handle according to showDragHandleView, undoing the GONE set
                    // when the toolbar animation ended.
                    dragHandleView.visibility = if (showDragHandleView) View.VISIBLE else View.INVISIBLE
                    toolbar.visibility = View.GONE
                    bottomSheetBehavior?.isDraggable = true
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            
        }
    }

    /**
     * Keeps only the first shape captured, so later layouts during or after the corner animation
     * never replace the original used for restoring.
     */
    private fun initShapeAppearance() {
        if (shapeAppearanceModel == null) {
            (background as? MaterialShapeDrawable)?.let { materialShapeDrawable ->
                shapeAppearanceModel = materialShapeDrawable.shapeAppearanceModel
            }
        }
    }

    private fun animateToolbarTransition() {
        // Read before animating so the handle can grow from its current height toward the
        // toolbar's height.
        val startHeight = dragHandleView.measuredHeight
        var deltaHeight = 0f
        val animator = ValueAnimator()
        val materialShapeDrawable = background as? MaterialShapeDrawable
        val originalShapeAppearance = shapeAppearanceModel
        var originalTopLeftCornerSize = 0f
        var originalTopRightCornerSize = 0f

        if (originalShapeAppearance != null && materialShapeDrawable != null) {
            // Corner sizes are resolved to pixels against the current bounds because the animation
            // scales absolute values. For example, a 16px corner at fraction 0.25 becomes 12px and
            // reaches 0 at the end, giving square top corners.
            originalTopLeftCornerSize =
                originalShapeAppearance.topLeftCornerSize.getCornerSize(RectF(materialShapeDrawable.bounds))
            originalTopRightCornerSize =
                originalShapeAppearance.topRightCornerSize.getCornerSize(RectF(materialShapeDrawable.bounds))
        }
        animator.duration = 200L
        animator.setFloatValues(0f, 1f)

        animator.addUpdateListener { valueAnimator ->
            if (materialShapeDrawable != null && originalShapeAppearance != null) {
                materialShapeDrawable.shapeAppearanceModel =
                    originalShapeAppearance
                        .toBuilder()
                        .setTopLeftCornerSize((1 - valueAnimator.animatedFraction) * originalTopLeftCornerSize)
                        .setTopRightCornerSize((1 - valueAnimator.animatedFraction) * originalTopRightCornerSize)
                        .build()
            }

            val dragHandleViewLayoutParams = dragHandleView.layoutParams
            // Example: a 24px handle and a 56px toolbar give a delta of 32, so at fraction 0.5 the
            // height is 24 + 16 = 40.
            dragHandleViewLayoutParams.height = (startHeight + valueAnimator.animatedFraction * deltaHeight).toInt()
            dragHandleView.layoutParams = dragHandleViewLayoutParams
            // The handle is hidden but keeps the growing height, so the sheet expands smoothly
            // toward the toolbar's size.
            dragHandleView.visibility = View.INVISIBLE
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // measure(0, 0) passes UNSPECIFIED specs, so the toolbar reports its natural
                // height while still GONE; deltaHeight is set here for the update frames to use.
                toolbar.measure(0, 0)
                deltaHeight = (toolbar.measuredHeight - startHeight).toFloat()
            }

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // Swaps the handle for the toolbar, then resets the handle's height to startHeight
                // so it has its original size when shown in another state.
                dragHandleView.visibility = View.GONE
                toolbar.visibility = View.VISIBLE
                val dragHandleViewLayoutParams = dragHandleView.layoutParams
                dragHandleViewLayoutParams.height = startHeight
                dragHandleView.layoutParams = dragHandleViewLayoutParams
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    private fun announceStateChange(newState: Int) {
        val accessibilityManager = accessibilityManager ?: return
        if (!accessibilityManager.isEnabled) return

        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        // Other states, such as dragging or settling, return before sending, so only the four
        // resting states are spoken.
        val contentDescription = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> stateAnnouncement.expandedText()
            BottomSheetBehavior.STATE_COLLAPSED -> stateAnnouncement.collapsedText()
            BottomSheetBehavior.STATE_HIDDEN -> stateAnnouncement.hiddenText()
            BottomSheetBehavior.STATE_HALF_EXPANDED -> stateAnnouncement.halfExpandedText()
            else -> return
        }
        event.text.add(contentDescription)
        accessibilityManager.sendAccessibilityEvent(event)
    }

    private fun updateBackCallbackEnabled(newState: Int) {
        // States not listed, such as dragging or settling, leave the flag as it was.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                backPressedCallback.isEnabled = true
            }
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                backPressedCallback.isEnabled = false
            }
        }
    }

    /**
     * Turns dragging back on first, because style 1 turns it off while expanded.
     */
    fun collapse() {
        bottomSheetBehavior?.run {
            isDraggable = true
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
