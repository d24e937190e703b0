/*
 * Tests MMListAdapter through a minimal subclass that wraps each Card in a Bean and shows its text
 * in one TextView. The view owner sends every post and delayed task to a main-looper Handler.
 * Changes given to dataCallback therefore reach the adapter only when the looper runs, and texts()
 * drains it before reading. The tests cover refresh, add and remove. They also check that changes
 * made after onBlockStart stay held back until the block's time has passed.
 */
package us.zoom.zmsg.dataflow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MMListAdapterTest {
    class Card(override val key: String, val text: String) : CardInfo<String> {
        override val dirty = false
    }

    class Bean(card: Card) : DataBean<String, Card>(card)

    private val handler = Handler(Looper.getMainLooper())
    private val context = RuntimeEnvironment.getApplication()
    /**
     * post, postDelayed and schedule all use the same main-looper handler. Robolectric's paused
     * looper therefore decides when queued adapter work runs, and idleFor can move delayed tasks
     * forward.
     */
    private val adapter = object : MMListAdapter<String, Card, Bean>(context, object : MMViewOwner {
        override fun post(block: () -> Unit) { handler.post(block) }
        override fun postDelayed(task: Runnable, delayMs: Long) { handler.postDelayed(task, delayMs) }
        override fun schedule(task: Runnable, delayMs: Long) { handler.postDelayed(task, delayMs) }
    }) {
        override fun createDataSource() = object : BeanFactory<String, Card, Bean> {
            override fun create(data: Card) = Bean(data)
        }
        override fun createLogTag() = "MMListAdapterTest"
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseRecyclerAdapter.ViewHolder(TextView(parent.context))
        override fun onBindItemPlain(holder: BaseRecyclerAdapter.ViewHolder, position: Int, data: Bean) {
            (holder.itemView as TextView).text = data.data.text
        }
    }

    /**
     * Binds each position into a new holder instead of laying out a RecyclerView. The result lists
     * the adapter's current items in order.
     */
    private fun texts(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val parent = FrameLayout(context)
        return (0 until adapter.itemCount).map { i ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) }.itemView.let { (it as TextView).text.toString() }
        }
    }

    @Test
    fun bindsTheMessagesItIsGivenAndHoldsBackEventsWhileTheUserBlocksThem() {
        adapter.dataCallback.refresh(listOf(Card("1", "hello"), Card("2", "world")))
        assertEquals(listOf("hello", "world"), texts())

        // Within the 1,000 ms block, removing 1 and adding 3 must not show. Advancing 1,100 ms
        // passes the block's end, so "hello" goes and "again" follows "world".
        adapter.onBlockStart(1_000)
        adapter.dataCallback.remove(Card("1", "hello"))
        adapter.dataCallback.add(Card("3", "again"))
        assertEquals(listOf("hello", "world"), texts())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        assertEquals(listOf("world", "again"), texts())
    }

    @Test
    fun anItemAddedAndRemovedAtOnceIsNotShown() {
        adapter.dataCallback.refresh(listOf(Card("1", "hello")))
        // The add and remove of key 2 are both queued before the looper runs, and they are
        // expected to cancel out, leaving only "hello".
        adapter.dataCallback.add(Card("2", "world"))
        adapter.dataCallback.remove(Card("2", "world"))
        assertEquals(listOf("hello"), texts())
    }
}
