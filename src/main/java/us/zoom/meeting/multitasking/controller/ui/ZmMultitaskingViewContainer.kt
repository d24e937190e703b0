/*
 * Hosts multitasking content inside a bottom sheet, sizes the sheet and its content area for each
 * sheet state, and reports the space left above the sheet to the shared MultitaskingLayoutManager.
 * Content and its top bar are attached through setIMultitaskingBottomSheet, which wires a content
 * callback and a top-bar listener into them, and both links are dropped again on release, detach
 * or hide. Sheet events flow through onSlide and onStateChanged, which resize views, refresh
 * accessibility labels and actions, and forward the new state to the content and to any
 * ContainerStateListener. Several flags carry work across calls: a configuration change waits for
 * the next real state, and the loading hint waits for the next half-screen layout.
 */
package us.zoom.meeting.multitasking.controller.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand

import us.zoom.proguard.ZmLog as AppLog
import us.zoom.proguard.ContainerStateListener
import us.zoom.proguard.MultitaskingContent
import us.zoom.proguard.MultitaskingTopBar
import us.zoom.proguard.MultitaskingContentCallback
import us.zoom.proguard.MultitaskingTopBarListener
import us.zoom.proguard.AccessibilityUtil
import us.zoom.proguard.MultitaskingLayoutManager
import us.zoom.proguard.MultitaskingViewBinding
import us.zoom.androidlib.utils.ZmUIUtils
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.videomeetings.R

class ZmMultitaskingViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsMultitaskingBottomSheet(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ZmMultitaskingViewContainer"
        /**
         * Share of the screen height used as peek height, set only on tablets; for a 2000 px
         * screen the peek is 1300 px.
         */
        private const val peekRatio = 0.65f
        /**
         * Share of the screen height given to the loading hint, so 1000 px on a 2000 px screen.
         */
        private const val halfScreenRatio = 0.5f
        private const val focusDelayMs = 200L
        /**
         * Keyboard heights below this many pixels count as no keyboard and restore the full
         * content height.
         */
        private const val softInputThreshold = 100
    }

    /**
     * Stays 0 on phones, because updatePeekHeight only writes it on tablets, so half-screen sizing
     * there measures from a top of 0.
     */
    private var peekHeight: Int = 0

    private var multitaskingContent: MultitaskingContent? = null
    private var contentCallback: MultitaskingContentCallback? = null
    private lateinit var viewBinding: MultitaskingViewBinding

    private var topBar: MultitaskingTopBar? = null
    private var topBarListener: MultitaskingTopBarListener? = null
    private var containerStateListener: ContainerStateListener? = null

    private var topBarTitle: String? = null
    /**
     * Ids returned by addAccessibilityAction; setAccessibility reuses them so the labels and
     * targets of the same two actions are replaced instead of new actions being added.
     */
    private var fullscreenActionId = 0
    private var hideActionId = 0
    /**
     * Set by handleConfigurationChanged and consumed by the next onStateChanged whose state is not
     * NONE.
     */
    private var pendingConfigChange = false
    /**
     * Set again by every onStateChanged, so the first onSlide after each state change resets the
     * sheet to half-screen size before tracking the drag.
     */
    private var needsInitialLayout = true
    /**
     * True until applyHalfScreenHeight shows the loading hint once; detach and
     * applyFullScreenHeight set it again, and while true the half-screen content height loses one
     * divider.
     */
    private var loadingHintPending = true
    /**
     * Last clamped slide ratio seen; starting at -1 means the first drag below the peek never adds
     * the incremental height, since no clamped ratio is below -1.
     */
    private var lastRatio = -1.0f

    private lateinit var bottomSheetRoot: RelativeLayout

    private lateinit var pullBarContainer: LinearLayoutCompat

    private lateinit var titleContainer: FrameLayout

    private lateinit var contentContainer: RelativeLayout

    private lateinit var containerRoot: FrameLayout

    private lateinit var loadingText: AppCompatTextView

    init {
        // The binding is inflated and added first because every lateinit view below, and
        // initLayout's use of loadingText, depend on it.
        viewBinding = MultitaskingViewBinding.inflate(LayoutInflater.from(context))
        bottomSheetRoot = viewBinding.getRoot()
        addView(bottomSheetRoot)
        pullBarContainer = viewBinding.pullBarContainer
        titleContainer = viewBinding.multitaskingTitleContainer
        contentContainer = viewBinding.bottomSheetContentContainer
        containerRoot = viewBinding.containerRoot
        loadingText = viewBinding.fragmentLoadingText
        initLayout()
        createContentCallback()
        createTopBarListener()
        initAccessibilityActions()
    }

    override fun getBottomSheetRootViewGroup(): ViewGroup {
        return bottomSheetRoot
    }

    /**
     * Reads the sheet's integer state and maps it the same way as bottomSheetStateToEnum, logging
     * the raw value; any value other than 3, 4 or 5 gives NONE.
     */
    fun getMultitaskingContainerState(): ZmMultitaskingContainerStateEnum {
        val bottomSheetState = getBottomSheetState()
        AppLog.debug(TAG, "getMultitaskingContainerState() called, bottomSheetState = $bottomSheetState")
        return when (bottomSheetState) {
            3 -> ZmMultitaskingContainerStateEnum.FULL_SCREEN
            4 -> ZmMultitaskingContainerStateEnum.HALF_SCREEN
            5 -> ZmMultitaskingContainerStateEnum.HIDDEN
            else -> ZmMultitaskingContainerStateEnum.NONE
        }
    }

    /**
     * The container is resized before the base class handles the event, so its work sees the new
     * height.
     */
    override fun onHalfScreenShown() {
        setContainerSize(ZmMultitaskingContainerStateEnum.HALF_SCREEN)
        super.onHalfScreenShown()
    }

    override fun onFullScreenShown() {
        setContainerSize(ZmMultitaskingContainerStateEnum.FULL_SCREEN)
        super.onFullScreenShown()
    }

    override fun onDetached() {
        // Clearing the callbacks and listener after release; a later
        // setIMultitaskingBottomSheet creates them again before attaching new content.
        super.onDetached()
        releaseCallbacks()
        contentCallback = null
        topBarListener = null
        containerStateListener = null
        // Set so the loading hint is shown again on the next half-screen layout of newly attached
        // content.
        loadingHintPending = true
    }

    fun setIContainerState(iContainerState: ContainerStateListener) {
        containerStateListener = iContainerState
    }

    /**
     * Drops any earlier content and top bar first, so only one content object ever holds
     * contentCallback; the callback and listener are rebuilt if onDetached cleared them. A null
     * argument is accepted and logged, leaving no content and no top bar. The title is read after
     * initTopBar because the top bar comes from the new content, and the accessibility labels for
     * half-screen are applied at the end.
     */
    fun setIMultitaskingBottomSheet(mf: MultitaskingContent?) {
        releaseCallbacks()
        if (contentCallback == null) createContentCallback()
        if (topBarListener == null) createTopBarListener()
        multitaskingContent = mf

        val a1 = mf?.apply {
            setCallback(contentCallback)
        }
        if (a1 == null) {
            AppLog.error(TAG, "setIMultitaskingBottomSheet() called, mIMultitaskingBottomSheetContentContainer is null")
        }

        initTopBar()

        topBarTitle = topBar?.getTopBarTitle()

        setAccessibility(4)
    }

    fun isNotVisible(): Boolean {
        return !isShowing()
    }

    private fun setContainerSize(state: ZmMultitaskingContainerStateEnum) {
        changeContainerSize2(state)
    }

    /**
     * Gives this view the full screen height for FULL_SCREEN, the screen height minus one divider
     * for HALF_SCREEN (2000 - 20 = 1980), and 0 for any other state.
     */
    private fun changeContainerSize2(state: ZmMultitaskingContainerStateEnum) {
        AppLog.debug(TAG, "changeContainerSize(state: ZmMultitaskingContainerStateEnum) called")
        val targetHeight = screenHeightFor(state)
        val params = this.layoutParams
        params.height = targetHeight
        setLayoutParams(params)
    }

    /**
     * Starts from the space below the sheet top minus pull bar and title heights; a full-screen
     * tablet gains one divider, otherwise one divider is removed while the loading hint is still
     * pending. Example: top 1300, pull bar 40, title 60 gives 1200, or 1180 with the hint pending.
     */
    private fun changeContentContainerSize2(state: ZmMultitaskingContainerStateEnum) {
        AppLog.debug(TAG, "changeContentContainerSize(state: ZmMultitaskingContainerStateEnum) called")
        var contentHeight = getContentContainerHeight()
        val multitaskingDivider =
            MultitaskingLayoutManager.getInstance().getDividerHeight()
        if (ZmDeviceUtils.isTabletNew(context) && state == ZmMultitaskingContainerStateEnum.FULL_SCREEN) {
            contentHeight += multitaskingDivider
        } else if (loadingHintPending) {
            contentHeight -= multitaskingDivider
        }
        val contentView = contentContainer
        val contentParams = contentView.getLayoutParams()
        contentParams.height = contentHeight
        contentView.setLayoutParams(contentParams)
    }

    fun onSoftInputHeightChanged(height: Int) {
        adjustContentHeightForSoftInput(height)
    }

    /**
     * Marks the change as pending so the next real state rerenders the meeting layout, hides the
     * loading hint, recomputes collapse and peek settings for the new screen, then stretches the
     * container to full screen height.
     */
    fun handleConfigurationChanged(newConfig: Configuration) {
        pendingConfigChange = true
        setLoadingHintVisibility(false)
        updateSkipCollapsed()
        updatePeekHeight()
        applyFullScreenHeight()
    }

    /**
     * Shrinks the content area by the keyboard height; in half-screen one divider is added back.
     * Example: base 1200, keyboard 600, divider 20 gives 620 in half-screen and 600 otherwise,
     * while a height of 99 or less restores 1200.
     */
    private fun adjustContentHeightForSoftInput(height: Int) {
        AppLog.debug("TAG", "changeContentContainerSizeWhenSoftInput() called, height = $height")
        val multitaskingDivider =
            MultitaskingLayoutManager.getInstance().getDividerHeight()
        val contentView = contentContainer
        val contentParams = contentView.getLayoutParams()
        if (height < softInputThreshold) {
            contentParams.height = getContentContainerHeight()
        } else if (isHalfScreen()) {
            contentParams.height = getContentContainerHeight() - height + multitaskingDivider
        } else {
            contentParams.height = getContentContainerHeight() - height
        }
        contentView.setLayoutParams(contentParams)
    }

    /**
     * Only tablets pass the drag ratio on, and the ratio is clamped to -1..1 first.
     */
    override fun onSlide(bottomSheet: View, ratio: Float) {
        if (needsInitialLayout) {
            setContainerSize(ZmMultitaskingContainerStateEnum.HALF_SCREEN)
            applyHalfScreenHeight()
            needsInitialLayout = false
        }
        if (ZmDeviceUtils.isTabletNew(context)) {
            adjustDynamicLayoutSize2(bottomSheet, clampRatio(ratio))
        }
    }

    /**
     * Limits the ratio to the range -1 to 1, so 1.3 becomes 1 and -1.4 becomes -1.
     */
    private fun clampRatio(ratio: Float): Float {
        return when {
            ratio < -1f -> -1f
            ratio > 1f -> 1f
            else -> ratio
        }
    }

    /**
     * Full and half screen resize both the container and its content; hidden stretches the
     * container to full height and marks the loading hint as pending again. NONE skips
     * accessibility and the pending configuration work, but the top bar is still refreshed and
     * listeners are still told. After a pending hidden change, handleMeetingUi releases the
     * content first, so only containerStateListener hears of that state.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        needsInitialLayout = true
        val state = bottomSheetStateToEnum(newState)
        if (state == ZmMultitaskingContainerStateEnum.FULL_SCREEN || state == ZmMultitaskingContainerStateEnum.HALF_SCREEN) {
            changeContainerSize2(state)
            changeContentContainerSize2(state)
        } else if (state == ZmMultitaskingContainerStateEnum.HIDDEN) {
            applyFullScreenHeight()
        }
        if (state != ZmMultitaskingContainerStateEnum.NONE) {
            setAccessibility(newState)
            if (pendingConfigChange) {
                handleMeetingUi(bottomSheet, state)
                pendingConfigChange = false
            }
        }
        onTopBarShown()
        notifyStateChanged(state)
    }

    /**
     * The content uses this callback to read the container state, report that loading finished,
     * ask to be hidden and request a new state.
     */
    private fun createContentCallback() {
        contentCallback = object : MultitaskingContentCallback {
            override fun getContainerState(): ZmMultitaskingContainerStateEnum {
                return getMultitaskingContainerState()
            }

            // The content height is recomputed for half screen while loadingHintPending may still
            // be true, and then the hint is hidden.
            override fun onContentLoaded() {
                changeContentContainerSize2(ZmMultitaskingContainerStateEnum.HALF_SCREEN)
                setLoadingHintVisibility(false)
            }

            override fun requestHide() {
                this@ZmMultitaskingViewContainer.dismiss()
            }

            // NONE has no sheet state, so the failure is logged and false returned without moving
            // the sheet; the other states are applied and return true.
            override fun requestContainerState(screenState: ZmMultitaskingContainerStateEnum): Boolean {
                val result = toBottomSheetState(screenState)
                return when {
                    result.isSuccess -> {
                        this@ZmMultitaskingViewContainer.setBottomSheetState(
                            result.getOrNull() as Int
                        )
                        true
                    }
                    else -> {
                        val e = result.exceptionOrNull()
                        if (e != null) {
                            AppLog.debug(
                                TAG,
                                "Failed to convert state: ${e.message}"
                            )
                        }
                        false
                    }
                }
            }
        }
    }

    /**
     * The top bar reports integer states to this listener; only 0 has an effect, dismissing the
     * container.
     */
    private fun createTopBarListener() {
        topBarListener = MultitaskingTopBarListener { i ->
            onTopBarStateChanged(this@ZmMultitaskingViewContainer, i)
        }
    }

    /**
     * Registers the two pull-bar actions once with labels built from the participants string;
     * setAccessibility later relabels them with the top-bar title.
     */
    private fun initAccessibilityActions() {
        val participants = context.getString(R.string.zm_lbl_participants)
        fullscreenActionId = ViewCompat.addAccessibilityAction(
            pullBarContainer,
            context.getString(R.string.zm_ax_multitasking_container_make_fullscreen_553564, participants),
            accessibilityActionFor(3)
        )
        hideActionId = ViewCompat.addAccessibilityAction(
            pullBarContainer,
            context.getString(R.string.zm_ax_multitasking_container_hide_553564, participants),
            accessibilityActionFor(5)
        )
    }

    /**
     * Each action moves the sheet to the given integer state and always reports the action as
     * handled.
     */
    private fun accessibilityActionFor(target: Int): AccessibilityViewCommand {
        return AccessibilityViewCommand { _, _ ->
            setBottomSheetState(target)
            true
        }
    }

    /**
     * The top bar comes from the current content; it is placed in the title container only when it
     * is a View, but it gets the listener and is initialized whenever it is not null. The title
     * container is emptied first so an earlier top bar never stays on screen.
     */
    private fun initTopBar() {
        val ctx = context
        if (ctx != null) {
            topBar = multitaskingContent?.onGetTopbarView(ctx)
        } else {
            AppLog.error(TAG, "initBottomSheetTopBar() called, context is null")
        }
        titleContainer.removeAllViews()
        val nf = topBar
        if (nf is View) {
            val nfView = nf as View
            titleContainer.addView(nfView)
        } else {
            AppLog.debug(TAG, "initBottomSheetTopBar() called, mIMultitaskingBottomSheetTopBar is not View")
        }
        val currentTopBar = topBar
        if (currentTopBar != null) {
            currentTopBar.addListener(topBarListener)
            currentTopBar.initialize()
        } else {
            AppLog.debug(TAG, "initBottomSheetTopBar() called, mIMultitaskingBottomSheetTopBar is null")
        }
    }

    /**
     * Reports layout space for a ratio of 0 in half screen and -1 when hidden; hiding also empties
     * the title container and releases the content and top bar.
     */
    private fun handleMeetingUi(view: View, state: ZmMultitaskingContainerStateEnum) {
        AppLog.debug(TAG, "handleMeetingUI() called, state = $state")
        if (state == ZmMultitaskingContainerStateEnum.HALF_SCREEN) {
            adjustLayoutSize2(view, 0.0f)
        } else if (state == ZmMultitaskingContainerStateEnum.HIDDEN) {
            adjustLayoutSize2(view, -1.0f)
            clearTopBarContent()
        }
    }

    private fun initLayout() {
        updatePeekHeight()
        updateSkipCollapsed()
        setLoadingHintVisibility(false)
    }

    private fun updatePeekHeight() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            peekHeight = (getScreenHeight() * peekRatio).toInt()
            setPeekHeight(peekHeight)
        }
    }

    /**
     * Phones skip the collapsed state and tablets keep it, matching the peek height that only
     * tablets set.
     */
    private fun updateSkipCollapsed() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            setSkipCollapsed(false)
        } else {
            setSkipCollapsed(true)
        }
    }

    /**
     * Does nothing unless accessibility is on. For states 3 and 4 it sets a description naming the
     * state and the top-bar title, moves focus to the sheet, and relabels the two actions: in full
     * screen the first action leads back to half screen (4), in half screen it leads to full
     * screen (3), and the second always hides (5). State 5 clears the description and announces
     * the hidden state.
     */
    private fun setAccessibility(state: Int) {
        if (!AccessibilityUtil.isAccessibilityEnabled(context)) {
            return
        }
        when (state) {
            3 -> {
                bottomSheetRoot.setContentDescription(
                    context.getString(R.string.zm_ax_multitasking_container_expanded_fullscreen_state_553564)
                        + ", "
                        + context.getString(R.string.zm_ax_multitasking_container_multitasking_mode_553564, topBarTitle)
                )
                requestSheetAccessibilityFocus()
                applyAccessibilityAction(
                    pullBarContainer,
                    fullscreenActionId,
                    context.getString(R.string.zm_ax_multitasking_container_make_halfscreen_553564, topBarTitle),
                    4
                )
                applyAccessibilityAction(
                    pullBarContainer,
                    hideActionId,
                    context.getString(R.string.zm_ax_multitasking_container_hide_553564, topBarTitle),
                    5
                )
            }
            4 -> {
                bottomSheetRoot.setContentDescription(
                    context.getString(R.string.zm_ax_multitasking_container_expanded_halfscreen_state_553564)
                        + ", "
                        + context.getString(R.string.zm_ax_multitasking_container_multitasking_mode_553564, topBarTitle)
                )
                requestSheetAccessibilityFocus()
                applyAccessibilityAction(
                    pullBarContainer,
                    fullscreenActionId,
                    context.getString(R.string.zm_ax_multitasking_container_make_fullscreen_553564, topBarTitle),
                    3
                )
                applyAccessibilityAction(
                    pullBarContainer,
                    hideActionId,
                    context.getString(R.string.zm_ax_multitasking_container_hide_553564, topBarTitle),
                    5
                )
            }
            5 -> {
                bottomSheetRoot.setContentDescription("")
                AccessibilityUtil.announceForAccessibility(bottomSheetRoot, R.string.zm_ax_multitasking_container_hidden_state_504642)
            }
        }
    }

    /**
     * A command holding only the stored id and no label is enough for ViewCompat to replace the
     * earlier action with the new label and target.
     */
    private fun applyAccessibilityAction(
        view: View,
        actionId: Int,
        label: String,
        targetAction: Int
    ) {
        ViewCompat.replaceAccessibilityAction(
            view,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, null),
            label,
            accessibilityActionFor(targetAction)
        )
    }

    /**
     * Focus is requested at once and again after focusDelayMs, with the sheet root made focusable
     * in touch mode so the request can succeed.
     */
    private fun requestSheetAccessibilityFocus() {
        if (!AccessibilityUtil.isAccessibilityEnabled(context)) {
            return
        }
        bottomSheetRoot.setFocusableInTouchMode(true)
        bottomSheetRoot.requestFocus()
        AccessibilityUtil.requestFocusDelayed(bottomSheetRoot, focusDelayMs.toLong())
    }

    private fun onTopBarStateChanged(target: ZmMultitaskingViewContainer, state: Int) {
        if (state == 0) {
            target.dismiss()
        }
    }

    private fun onTopBarShown() {
        val nf = topBar
        nf?.refresh()
    }

    private fun clearTopBarContent() {
        titleContainer.removeAllViews()
        releaseCallbacks()
    }

    /**
     * Unhooks the callback from the content and the listener from the top bar, then forgets both;
     * either may already be null, and each is handled separately.
     */
    private fun releaseCallbacks() {
        val mf = multitaskingContent
        if (mf != null) {
            mf.setCallback(null)
            multitaskingContent = null
        }
        val nf = topBar
        if (nf != null) {
            nf.removeListener(topBarListener)
            topBar = null
        }
    }

    /**
     * Stretches the container to the whole screen height and marks the loading hint as pending for
     * the next half-screen layout.
     */
    private fun applyFullScreenHeight() {
        val params = this.layoutParams
        params.height = getScreenHeight()
        setLayoutParams(params)
        loadingHintPending = true
    }

    /**
     * The hint is sized to half the screen every time, but it is made visible only once per
     * pending period.
     */
    private fun applyHalfScreenHeight() {
        val hintView = loadingText
        val precreateContentParams = hintView.getLayoutParams()
        precreateContentParams.height = (getScreenHeight() * halfScreenRatio).toInt()
        hintView.setLayoutParams(precreateContentParams)
        if (loadingHintPending) {
            setLoadingHintVisibility(true)
            loadingHintPending = false
        }
    }

    private fun setLoadingHintVisibility(visible: Boolean) {
        val hintView = loadingText
        // 0 is View.VISIBLE; hidden uses GONE so the hint takes no space.
        hintView.setVisibility(if (visible) 0 else View.GONE)
    }

    // Share of the divider height by which the sheet top has moved above the peek height.
    private fun calculateIncrementalHeight(): Int {
        // Example with screen 2000, divider 20, peek 1300: the limit is 1980 - 1300 = 680. In half
        // screen the top is 1300, so the progress is 680 - 680 = 0 and the result 0. In full
        // screen with a height of 2000 the progress is -700, giving 20 * -700 / 1320, which
        // truncates to -10.
        AppLog.debug(TAG, "calculateLayoutIncrementalHeight() called")
        val fullHeight = getScreenHeight()
        val multitaskingDivider =
            MultitaskingLayoutManager.getInstance().getDividerHeight()
        val actualDivider = fullHeight - multitaskingDivider
        val max = actualDivider - peekHeight
        val currentTop = actualDivider - getBottomSheetTop()
        val progress = currentTop - max
        return multitaskingDivider * progress / (fullHeight - max)
    }

    /**
     * Uses this view's width and the sheet root's top offset as the height.
     */
    fun calculateHalfScreenSize(): Size {
        AppLog.debug(TAG, "calculateHalfScreenLayoutSize() called")
        val width = this.width
        val height = bottomSheetRoot.top
        return Size(width, height)
    }

    /**
     * Above the peek (ratio over 0) the container's own height is kept. At or below it, the height
     * is the sheet's top, plus the incremental height when the ratio fell since the last call.
     */
    private fun calculateDynamicLayoutSize2(view: View, ratio: Float): Size {
        AppLog.debug(TAG, "calculateDynamicLayoutSize() called, ratio = $ratio")
        val width = this.width
        var height = this.height
        if (ratio <= 0.0f) {
            val top = view.top
            val incrementalHeight = calculateIncrementalHeight()
            height = if (lastRatio > ratio) top + incrementalHeight else top
            lastRatio = ratio
        }
        return Size(width, height)
    }

    private fun adjustLayoutSize2(view: View, ratio: Float) {
        val calculateLayoutSize = calculateLayoutSize2(view, ratio)
        AppLog.debug(TAG, "adjustLayoutSize() called, calculateLayoutSize = $calculateLayoutSize")
        MultitaskingLayoutManager.getInstance().updateLayoutSize(calculateLayoutSize)
    }

    /**
     * Dragging above the peek reports nothing; only ratios of 0 or below update the shared layout
     * size.
     */
    private fun adjustDynamicLayoutSize2(view: View, ratio: Float) {
        if (ratio > 0.0f) {
            return
        }
        val calculateLayoutSize = calculateDynamicLayoutSize2(view, ratio)
        AppLog.debug(TAG, "adjustDynamicLayoutSize() called, calculateLayoutSize = $calculateLayoutSize")
        MultitaskingLayoutManager.getInstance().updateLayoutSize(calculateLayoutSize)
    }

    /**
     * The reported height is the screen height minus the sheet top, with one divider added to the
     * top in half screen. Example: screen 2000, peek 1300, divider 20 gives 2000 - 1320 = 680.
     */
    private fun calculateLayoutSize2(view: View, ratio: Float): Size {
        AppLog.debug(TAG, "calculateLayoutSize() called, ratio = $ratio")
        val dynW = this.width
        val multitaskingDivider =
            MultitaskingLayoutManager.getInstance().getDividerHeight()
        val height = getBottomSheetTop()
        val top = if (isHalfScreen()) height + multitaskingDivider else height
        val dynH = getScreenHeight() - top
        return Size(dynW, dynH)
    }

    /**
     * Full screen uses this view's own height, half screen the peek height, and any other state 0.
     */
    private fun getBottomSheetTop(): Int {
        return if (isFullScreen()) {
            height
        } else {
            if (isHalfScreen()) peekHeight else 0
        }
    }

    /**
     * Removes the measured pull bar and title heights, so the result is only correct after those
     * views have been laid out.
     */
    private fun getContentContainerHeight(): Int {
        val pullBarHeight = pullBarContainer.height
        val titleHeight = titleContainer.height
        return getBottomSheetTop() - pullBarHeight - titleHeight
    }

    /**
     * Tablets take the height from the shared layout manager and phones from the display.
     */
    private fun getScreenHeight(): Int {
        return if (ZmDeviceUtils.isTabletNew(context)) {
            MultitaskingLayoutManager.getInstance().getScreenHeight()
        } else {
            ZmUIUtils.getDisplayHeight(context)
        }
    }

    // Bottom sheet states: 3 full screen, 4 half screen, 5 hidden.
    private fun bottomSheetStateToEnum(bottomSheetState: Int): ZmMultitaskingContainerStateEnum {
        return when (bottomSheetState) {
            3 -> ZmMultitaskingContainerStateEnum.FULL_SCREEN
            4 -> ZmMultitaskingContainerStateEnum.HALF_SCREEN
            5 -> ZmMultitaskingContainerStateEnum.HIDDEN
            else -> ZmMultitaskingContainerStateEnum.NONE
        }
    }

    private fun screenHeightFor(state: ZmMultitaskingContainerStateEnum): Int {
        val screenHeight = getScreenHeight()
        val multitaskingDivider =
            MultitaskingLayoutManager.getInstance().getDividerHeight()
        return when (state) {
            ZmMultitaskingContainerStateEnum.FULL_SCREEN -> screenHeight
            ZmMultitaskingContainerStateEnum.HALF_SCREEN -> screenHeight - multitaskingDivider
            else -> 0
        }
    }

    /**
     * Inverse of bottomSheetStateToEnum; NONE yields a failure holding an
     * IllegalArgumentException, which requestContainerState logs.
     */
    private fun toBottomSheetState(state: ZmMultitaskingContainerStateEnum): Result<Any> {
        return when (state) {
            ZmMultitaskingContainerStateEnum.FULL_SCREEN -> Result.success(3)
            ZmMultitaskingContainerStateEnum.HALF_SCREEN -> Result.success(4)
            ZmMultitaskingContainerStateEnum.HIDDEN -> Result.success(5)
            ZmMultitaskingContainerStateEnum.NONE -> Result.failure(
                IllegalArgumentException("state: $state")
            )
        }
    }

    /**
     * The content is told first, then the external listener; either one may be absent.
     */
    private fun notifyStateChanged(state: ZmMultitaskingContainerStateEnum) {
        multitaskingContent?.notifyContainerStateChanged(state)
        containerStateListener?.notifyContainerStateChanged(state)
    }

}
