/*
 * Drives ZMRecyclerViewDragSelectHelper with touch events on a laid-out RecyclerView. It records
 * how the helper reports a drag to its SelectionHandler: a start, then ranges running from the
 * pressed item to the item under the finger, then an end.
 */
package us.zoom.uicommon.widget.recyclerview

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZMRecyclerViewDragSelectHelperTest {
    @Test
    fun draggingFromAnItemSelectsTheRangeUpToTheItemUnderTheFinger() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 8
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Exact measurement at 200 by 800 with 100-pixel rows puts all eight items on screen. Item
        // n spans y from 100n to 100n+100.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 200, 800)

        val got = mutableListOf<String>()
        val helper = ZMRecyclerViewDragSelectHelper(list, object : ZMRecyclerViewDragSelectHelper.SelectionHandler {
            override fun onStart() { got += "start" }
            override fun getSelectionState(position: Int) = ZMRecyclerViewDragSelectHelper.MODE_ADD
            override fun applySelection(start: Int, end: Int, mode: Int) { got += "$start-$end/$mode" }
            override fun onCancel() { got += "end" }
        })
        helper.setEnabled(true)
        helper.setAutoScrollEnabled(false)
        list.addOnItemTouchListener(helper)

        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 150f, MotionEvent.ACTION_MOVE to 250f,
            MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_UP to 350f)) {
            // Every event is at x 50; y 150 falls in item 1, y 250 in item 2 and y 350 in item 3.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
        }
        // Each range starts at item 1, where the press landed, and reaches item 3 by the last
        // move. The mode passed is 1 in every call, with every position reported as MODE_ADD.
        assertEquals(listOf("start", "1-1/1", "1-3/1", "1-3/1", "end"), got)
    }
}
