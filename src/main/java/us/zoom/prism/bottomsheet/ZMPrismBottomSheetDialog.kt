package us.zoom.prism.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.Ref

import us.zoom.prism.R
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar
import us.zoom.proguard.AccessibilityStrings
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.BottomSheetDialogBinding
import us.zoom.proguard.DefaultAccessibilityStrings
import us.zoom.proguard.InsetsListenerHelper

/**
 * A custom BottomSheetDialog that displays a bottom sheet with a toolbar, dialog content,
 * and customizable settings for height, backgrounds, and more.
 *
 * @param context The context to use for creating the view.
 * @param themeResId The theme resource id to use for styling the dialog. If 0, uses the default theme.
 */
open class ZMPrismBottomSheetDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    BottomSheetDialog(context, resolveThemeAttribute(context, themeResId)) {

    /**
     * The height mode: 0 applies the requested height, 1 fills the screen.
     */
    var heightMode: Int = 0
        set(value) {
            if (field != value) {
                field = value
                refreshLayoutHeight()
            }
        }

    /**
     * Whether to fit the sheet's peek height to its contents.
     * If true, the peek height will be set to match the height of the root view.
     */
    var fitToContents: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                // The peek height is read after a post so rootView has been laid out and its
                // height is nonzero. Turning the flag off leaves the last peek height in place.
                rootView.post {
                    behavior.setPeekHeight(rootView.height)
                }
            }
        }

    /**
     * The tint to apply to the bottom sheet's background.
     */
    private var backgroundTint: ColorStateList? = null

    /**
     * The visibility of the drag handle view.
     */
    var dragHandleVisible: Boolean = true
        set(value) {
            field = value
            dragHandle.visibility = if (field) View.VISIBLE else View.INVISIBLE
        }

    /**
     * The height of the bottom sheet.
     */
    var requestedHeight: Int = WRAP_CONTENT
        set(value) {
            field = value
            // In full-screen mode the requested height is stored but not applied until heightMode
            // returns to 0.
            if (heightMode == 0) {
                updateSheetHeight()
            }
        }

    /**
     * The strings to use for accessibility.
     */
    var accessibilityStrings: AccessibilityStrings = DefaultAccessibilityStrings(context)

    private var backgroundDrawable: Drawable? = null
    private var windowInsets: WindowInsetsCompat? = null
    private val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    // Global layout listener to find and store the background drawable
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (backgroundDrawable != null) {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                return
            }
            // The sheet's background drawable only exists after layout, so lookup waits for a
            // global layout pass; the listener removes itself once the drawable is captured so it
            // runs just once.
            val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet == null) return
            backgroundDrawable = bottomSheet.background
            // A tint set before the drawable was found is kept in backgroundTint and applied here;
            // setBackgroundTint alone only reaches an already captured drawable.
            if (backgroundTint != null) {
                backgroundDrawable?.setTintList(backgroundTint)
            }
            window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    var rootView: LinearLayout
    val dragHandle: ZMPrismBottomSheetDragHandleView
    val toolbar: ZMPrismFullScreenDialogToolbar
    val container: FrameLayout

    init {
        val binding = BottomSheetDialogBinding.inflate(layoutInflater)
        rootView = binding.root
        dragHandle = binding.dragHandleView
        toolbar = binding.toolBar
        container = binding.container

        // Set up the toolbar's close button to dismiss the dialog
        toolbar.btnClose.setOnClickListener { dismiss() }
        // Hide the confirm button
        toolbar.btnConfirm.visibility = View.GONE
        // Set initial drag handle visibility
        dragHandle.visibility = if (dragHandleVisible) View.VISIBLE else View.INVISIBLE
        // Track window insets to keep the sheet height in sync
        applyWindowInsets()
        behavior.addBottomSheetCallback(createBottomSheetCallback())
        // A transparent navigation bar lets the edge-to-edge sheet draw behind it.
        window?.navigationBarColor = Color.TRANSPARENT
    }

    /**
     * Set the content view of the bottom sheet.
     *
     * @param layoutResId The resource id of the layout to use as the content view.
     */
    override fun setContentView(layoutResId: Int) {
        // Content always goes into container inside rootView, and rootView becomes the dialog
        // content, so the drag handle and toolbar stay around any content.
        super.setContentView(inflateContent(layoutResId, null, null))
        refreshLayoutHeight()
    }

    /**
     * Set the content view of the bottom sheet.
     *
     * @param view The view to use as the content view.
     */
    override fun setContentView(view: View) {
        super.setContentView(inflateContent(0, view, null))
        refreshLayoutHeight()
    }

    /**
     * Set the content view of the bottom sheet.
     *
     * @param view The view to use as the content view.
     * @param params The layout params to use for the content view.
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(inflateContent(0, view, params))
        refreshLayoutHeight()
    }

    /**
     * Dismiss the bottom sheet.
     */
    override fun dismiss() {
        // Announced before super.dismiss() because announceSheetState returns early once isShowing
        // is false.
        announceSheetState(BottomSheetBehavior.STATE_HIDDEN)
        super.dismiss()
        // Resetting to collapsed and draggable after dismissal makes the next show start from the
        // collapsed state rather than the locked full-screen expanded one.
        collapseSheet()
    }

    /**
     * Attach the global layout listener when the view is attached to the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Detach the global layout listener when the view is detached from the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Set the tint to apply to the bottom sheet's background.
     *
     * @param tint The tint to apply.
     */
    fun setBackgroundTint(tint: ColorStateList?) {
        backgroundTint = tint
        backgroundDrawable?.setTintList(tint)
    }

    /**
     * Set the background tint from a color value.
     *
     * @param color The color to set as the tint color.
     */
    fun setBackgroundTintResource(@ColorInt color: Int) {
        setBackgroundTint(ColorStateList.valueOf(color))
    }

    /**
     * Listen for window insets and refresh the layout height
     */
    private fun applyWindowInsets() {
        window?.decorView?.let { decorView ->
            InsetsListenerHelper.attach(decorView) { view, insets, _ ->
                ViewCompat.onApplyWindowInsets(view, insets)
                windowInsets = insets
                refreshLayoutHeight()
            }
        }
    }

    /**
     * Refresh the layout height based on the current height mode
     */
    private fun refreshLayoutHeight() {
        when (heightMode) {
            0 -> updateSheetHeight()
            1 -> applyScreenHeight()
        }
    }

    /**
     * Update the height of the root view based on the requested height
     */
    private fun updateSheetHeight() {
        // Nothing happens while rootView has no layout params, i.e. before it is attached to a
        // parent.
        rootView.layoutParams?.apply {
            // MATCH_PARENT is resolved to a pixel height rather than passed through, so the sheet
            // fills the screen including the inset area.
            height = if (requestedHeight == MATCH_PARENT) computeScreenHeight() else requestedHeight
            rootView.layoutParams = this
            if (fitToContents) {
                rootView.post {
                    behavior.setPeekHeight(rootView.height)
                }
            }
        }
    }

    /**
     * Apply the computed screen height to the root view
     */
    private fun applyScreenHeight() {
        rootView.layoutParams?.apply {
            height = computeScreenHeight()
            rootView.layoutParams = this
        }
    }

    /**
     * Calculate the screen height based on the device's display metrics
     */
    private fun computeScreenHeight(): Int {
        // Get activity context
        val activity = ActivityUtils.findActivity(context) ?: return 0
        // Get the display metrics
        val displayMetrics = DisplayMetrics().apply {
            @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(this)
        }
        // Start with the display height
        var height = displayMetrics.heightPixels
        // Extend by the stored window insets if available
        windowInsets?.let {
            // Insets are added on top of the display height, so with 2000px metrics and insets of
            // 80 and 48 the sheet becomes 2128px; before any insets arrive the plain display
            // height is used.
            height += it.getInsets(WindowInsetsCompat.Type.statusBars()).top
            height += it.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        }
        return height
    }

    /**
     * Announce the accessibility descriptions
     */
    private fun announceSheetState(state: Int) {
        if (!isShowing) return

        // No announcement is built when accessibility is off or the service is unavailable.
        accessibilityManager?.takeIf { it.isEnabled } ?: return

        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)

        when (state) {
            BottomSheetBehavior.STATE_HIDDEN -> event.text.add(accessibilityStrings.hiddenDescription())
            BottomSheetBehavior.STATE_EXPANDED -> event.text.add(accessibilityStrings.expandedDescription())
             BottomSheetBehavior.STATE_COLLAPSED -> event.text.add(accessibilityStrings.collapsedDescription())
            BottomSheetBehavior.STATE_HALF_EXPANDED -> event.text.add(accessibilityStrings.halfExpandedDescription())
            else -> return
        }

        accessibilityManager.sendAccessibilityEvent(event)
    }

    /**
     * Create the bottom sheet callback
     */
    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Announce state changes for accessibility
                if (newState != BottomSheetBehavior.STATE_HIDDEN) {
                    announceSheetState(newState)
                }
                // Ensure we handle only the full-screen height mode.
                if (heightMode != 1) return

                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Disable dragging when expanded and animate the toolbar swap.
                        behavior.setDraggable(false)
                        animateToolbarSwap()
                    }
                    else -> {
                        // Any state other than expanded in full-screen mode restores the drag
                        // handle and hides the toolbar, undoing the swap.
                        dragHandle.visibility = if (dragHandleVisible) View.VISIBLE else View.INVISIBLE
                        toolbar.visibility = View.GONE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // No action needed on sliding.
            }
        }
    }

    /**
     * Swap the toolbar for the drag handle with an animation
     */
    private fun animateToolbarSwap() {
        // oldHeight is read once, before the animation starts, so the end listener can restore the
        // drag handle to its pre-swap height even after the per-frame updates have resized it.
        val oldHeight = dragHandle.measuredHeight
        val measuredHeightDifference = Ref.FloatRef()
        ValueAnimator().apply {
            duration = ANIMATION_DURATION
            setFloatValues(0f, 1f)
            // Animation: expand the toolbar while hiding the drag handle
            addUpdateListener { animator ->
                // Interpolate height from the drag handle height to the toolbar’s measured height
                val newHeight = (oldHeight + (measuredHeightDifference.element * animator.animatedFraction)).toInt()
                // The handle is grown to the toolbar's height while invisible, so the space the
                // toolbar will take is opened smoothly before the toolbar appears in the end
                // listener.
                dragHandle.layoutParams = dragHandle.layoutParams.apply {
                    height = newHeight
                }
                dragHandle.visibility = View.INVISIBLE
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    // Ensure the toolbar’s size is calculated
                    toolbar.measure(0, 0)
                    // The difference can only be computed after the toolbar is measured, so it is
                    // filled in at animation start; update frames that run before this see 0 and
                    // keep the handle at oldHeight. Example: handle 24px, toolbar 56px gives 32,
                    // so halfway through the handle is 24 + 16 = 40px tall.
                    measuredHeightDifference.element = (toolbar.measuredHeight - oldHeight).toFloat()
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Reveal the toolbar and hide the drag handle
                    dragHandle.visibility = View.GONE
                    toolbar.visibility = View.VISIBLE
                    // Restore the drag handle's original height
                    dragHandle.layoutParams = dragHandle.layoutParams.apply {
                        height = oldHeight
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Collapse the sheet to its initial state and re-enable dragging
     */
    fun collapseSheet() {
        behavior.setDraggable(true)
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Inflate the content of the bottom sheet
     */
    private fun inflateContent(
        @LayoutRes layoutResId: Int,
        view: View?,
        layoutParams: ViewGroup.LayoutParams?
    ): View {
        // Clear any existing views in the container
        container.removeAllViews()

        // Inflate the layout if a layout resource ID is provided
        val content = view ?: if (layoutResId != 0) {
            layoutInflater.inflate(layoutResId, container, false)
        } else {
            null
        }

        // Add the content view to the container
        content?.let {
            if (layoutParams == null) container.addView(it) else container.addView(it, layoutParams)
        }

        // Return the root view
        return rootView
    }

    companion object {
        // Requested height that fills the screen
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        // Requested height that wraps the content
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
        // Default theme attribute
        private val DEFAULT_THEME_ATTR = R.attr.ZMPrismBottomSheetDialogTheme
        // Default theme style
        private val DEFAULT_THEME_STYLE = R.style.ZMPrismBottomSheetDialog_Modal_EdgeToEdge
        // Animation duration
        private const val ANIMATION_DURATION = 200L

        /**
         * Resolves the theme for the bottom sheet dialog, falling back to the default theme
         * attribute or style when no theme is given.
         */
        private fun resolveThemeAttribute(context: Context, themeResId: Int): Int {
            // A zero theme falls back first to the theme attribute of the context, then to the
            // fixed style when the attribute is not defined.
            if (themeResId == 0) {
                val outValue = TypedValue()
                if (context.theme.resolveAttribute(DEFAULT_THEME_ATTR, outValue, true)) {
                    return outValue.resourceId
                } else {
                    return DEFAULT_THEME_STYLE
                }
            }
            return themeResId
        }
    }

}
