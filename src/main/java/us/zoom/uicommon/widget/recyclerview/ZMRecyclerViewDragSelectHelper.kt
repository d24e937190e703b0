package us.zoom.uicommon.widget.recyclerview

import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import kotlin.math.abs

/**
 * Helper class to enable drag-to-select functionality in RecyclerViews.
 */
class ZMRecyclerViewDragSelectHelper(
    private val recyclerView: RecyclerView,
    private val selectionHandler: SelectionHandler,
) : OnItemTouchListener {

    interface SelectionHandler {
        fun onStart() {}
        fun getSelectionState(position: Int): Int
        fun applySelection(start: Int, end: Int, mode: Int)
        fun onCancel() {}
    }

    @IntDef(MODE_NONE, MODE_ADD, MODE_REMOVE)
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class ActionType

    private var dragging = false
    private var dragStartPosition = RecyclerView.NO_POSITION
    private var selectionState = MODE_NONE
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop

    private var topEdge = RecyclerView.NO_POSITION
    private var bottomEdge = RecyclerView.NO_POSITION
    private var scrollingUp = false
    private var scrollingDown = false
    private var scrollSpeed = 0
    private var autoScrollEnabled = true
    private var selectionBounds: Rect? = null
    private var enabled = false

    /**
     * Handles auto-scrolling when the user drags near the edges of the RecyclerView.
     */
    private val autoScrollRunnable =
        object : Runnable {
            override fun run() {
                if (scrollingUp) {
                    recyclerView.smoothScrollBy(0, -scrollSpeed)
                    // Reposting on each animation frame keeps scrolling until a direction flag
                    // clears or the callbacks are removed.
                    recyclerView.postOnAnimation(this)
                } else if (scrollingDown) {
                    recyclerView.smoothScrollBy(0, scrollSpeed)
                    recyclerView.postOnAnimation(this)
                }
            }
        }

    // Global layout listener to track RecyclerView size changes
    private val layoutListener =
        OnGlobalLayoutListener { updateEdges() }

    private fun noOp() {}

    /**
     * Recalculates top and bottom edge boundaries for auto-scrolling when the layout changes.
     */
    private fun updateEdges() {
        // With a divisor of 8, a 800 px tall list gets a 100 px scroll zone at the top and another
        // from 700 px down.
        topEdge = recyclerView.height / EDGE_SIZE_DIVISOR
        bottomEdge = recyclerView.height - topEdge
    }

    init {
        // The edges stay NO_POSITION until the first layout pass; detach() must be called to drop
        // this listener.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Intercepts touch events to start drag selection if the user presses on an item and moves beyond touchSlop.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!enabled) {
            return false
        }

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val bounds = selectionBounds
                // Touches that start outside the allowed bounds are ignored
                if (bounds == null ||
                    (e.x >= bounds.left && e.x <= bounds.right && e.y >= bounds.top && e.y <= bounds.bottom)
                ) {
                    val startPosition = findItemPosition(e)
                    // Ignore touches that are not on an item
                    if (startPosition != RecyclerView.NO_POSITION) {
                        downX = e.x
                        downY = e.y
                        dragStartPosition = startPosition
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging starts only after a down on an item and movement past touch slop on
                // either axis.
                if (dragStartPosition != RecyclerView.NO_POSITION &&
                    (abs(e.x - downX) > touchSlop || abs(e.y - downY) > touchSlop)
                ) {
                    selectionState = selectionHandler.getSelectionState(dragStartPosition)

                    // If the start item reports MODE_NONE, the gesture is left to the RecyclerView
                    // and no selection is applied.
                    if (selectionState != MODE_NONE) {
                        dragging = true
                        selectionHandler.onStart()
                        selectionHandler.applySelection(
                            dragStartPosition,
                            dragStartPosition,
                            selectionState
                        )
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> resetDragState()
        }
        // Returning true once dragging has begun routes the rest of the gesture to onTouchEvent
        // instead of the list's own scrolling.
        return dragging
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // This is a no-op. Implementing this method is required by OnItemTouchListener.
        noOp()
    }

    /**
     * Processes touch events to update selections and trigger auto-scrolling.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!enabled || !dragging) {
            return
        }

        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                var currentItem = findItemPosition(e)

                // A touch between items or past the last one keeps the range growing from the
                // nearest item above instead of stalling.
                if (currentItem == RecyclerView.NO_POSITION) {
                    // If no item is under the touch, fall back to the nearest item above it.
                    currentItem = findPositionAbove(e)
                    if (currentItem != RecyclerView.NO_POSITION) {
                        selectionHandler.applySelection(
                            dragStartPosition,
                            currentItem,
                            selectionState
                        )
                    }
                } else {
                    selectionHandler.applySelection(
                        dragStartPosition,
                        currentItem,
                        selectionState
                    )
                }

                if (!autoScrollEnabled) {
                    return
                }
                // Moving from one edge to the other flips direction; the runnable is reposted only
                // when a direction starts, and the speed tracks the finger every move.
                if (e.y <= topEdge) {
                    scrollingDown = false
                    if (!scrollingUp) {
                        scrollingUp = true
                        recyclerView.removeCallbacks(autoScrollRunnable)
                        recyclerView.post(autoScrollRunnable)
                    }
                    // Speed is half the distance into the edge zone: a finger 40 px above a top
                    // edge of 100 scrolls 30 px per frame.
                    scrollSpeed = (topEdge - e.y).toInt() / 2
                } else if (e.y >= bottomEdge) {
                    scrollingUp = false
                    if (!scrollingDown) {
                        scrollingDown = true
                        recyclerView.removeCallbacks(autoScrollRunnable)
                        recyclerView.post(autoScrollRunnable)
                    }
                    scrollSpeed = (e.y - bottomEdge).toInt() / 2
                } else if (scrollingUp || scrollingDown) {
                    recyclerView.removeCallbacks(autoScrollRunnable)
                    scrollingUp = false
                    scrollingDown = false
                }
            }

            // The final position is applied before onCancel, so the handler sees the completed
            // range first and then the end of the gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                var lastPosition = findItemPosition(e)
                if (lastPosition == RecyclerView.NO_POSITION) {
                    lastPosition = findPositionAbove(e)
                }
                if (lastPosition != RecyclerView.NO_POSITION) {
                    selectionHandler.applySelection(
                        dragStartPosition,
                        lastPosition,
                        selectionState
                    )
                }
                selectionHandler.onCancel()
                resetDragState()
            }
        }
    }

    /**
     * Resets the drag selection state after the user lifts their finger or cancels the gesture.
     */
    private fun resetDragState() {
        // Clearing the direction flags also ends any loop that was already queued, since run()
        // only reposts while a flag is set.
        dragging = false
        dragStartPosition = RecyclerView.NO_POSITION
        downX = 0f
        downY = 0f
        selectionState = MODE_NONE
        recyclerView.removeCallbacks(autoScrollRunnable)
        scrollingUp = false
        scrollingDown = false
    }

    /**
     * Enables or disables drag-to-select functionality.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Returns the currently set selection bounds, if any.
     */
    fun getSelectionBounds(): Rect? {
        return selectionBounds
    }

    /**
     * Sets the selection bounds (areas of the RecyclerView where drag selection is allowed).
     */
    fun setSelectionBounds(bounds: Rect?) {
        this.selectionBounds = bounds
    }

    fun isAutoScrollEnabled(): Boolean {
        return autoScrollEnabled
    }

    private fun findPositionAbove(event: MotionEvent): Int {
        // Children are scanned from last to first, so the first match is the lowest child that
        // starts above and left of the touch.
        for (i in recyclerView.childCount - 1 downTo 0) {
            val child = recyclerView.getChildAt(i)
            if (child.left < event.x && child.top < event.y) {
                return recyclerView.getChildAdapterPosition(child)
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Enables or disables auto-scrolling when dragging near the top or bottom edge.
     */
    fun setAutoScrollEnabled(autoScrollEnabled: Boolean) {
        this.autoScrollEnabled = autoScrollEnabled
    }

    /**
     * Detaches the layout listener.
     * Should be called when the helper is no longer needed.
     */
    fun detach() {
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Finds the position of the item under the touch event.
     */
    private fun findItemPosition(event: MotionEvent): Int {
        val child = recyclerView.findChildViewUnder(event.x, event.y)
            ?: return RecyclerView.NO_POSITION
        // May be NO_POSITION for a child whose adapter position is not yet known.
        return recyclerView.getChildAdapterPosition(child)
    }

    companion object {
        const val MODE_NONE: Int = 0
        const val MODE_ADD: Int = 1
        const val MODE_REMOVE: Int = 2

        /**
         * The edge zone is one eighth of the list height at each end.
         */
        private const val EDGE_SIZE_DIVISOR = 8
    }
}
