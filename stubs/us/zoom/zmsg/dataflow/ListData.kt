/*
 * Stand-ins for the chat lists' data model: a card (one raw record with its key), the bean the
 * list shows for it (its current card, a version that moves on each new card, and the flags of
 * what changed since it was last fully bound), the factory that makes beans from cards, and the
 * owner that runs view work on the list's view (now, after a delay, or scheduled), and a module
 * of a message list screen.
 */
package us.zoom.zmsg.dataflow

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface CardInfo<Key> {
    val key: Key
    val dirty: Boolean
    fun release() {}
}

abstract class DataBean<Key, Raw : CardInfo<Key>>(data: Raw) {
    var data: Raw = data
        private set
    var version = 0L
        private set
    var dirtyFlags = 0L
        private set

    /** The flags of what differs between two cards; by default everything. */
    protected open fun diff(old: Raw, new: Raw): Long = -1L

    fun updateData(newData: Raw) {
        dirtyFlags = dirtyFlags or diff(data, newData)
        data = newData
        version++
    }

    fun isDirty() = dirtyFlags != 0L

    /** Asks for a full bind next time: the partial-change flags are dropped. */
    fun markDirty() {
        dirtyFlags = 0L
    }

    open fun release() {}
}

interface BeanFactory<Key, Raw : CardInfo<Key>, Bean : DataBean<Key, Raw>> {
    fun create(data: Raw): Bean?
    fun touch(bean: Bean) {}
}

interface MMViewOwner {
    fun post(block: () -> Unit)
    fun postDelayed(task: Runnable, delayMs: Long)
    fun schedule(task: Runnable, delayMs: Long)

    companion object {
        /** View work runs on handler (the main looper when null); what is pending is dropped when owner is destroyed. */
        operator fun invoke(owner: LifecycleOwner, handler: Handler?): MMViewOwner {
            val h = handler ?: Handler(Looper.getMainLooper())
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = h.removeCallbacksAndMessages(null)
            })
            return object : MMViewOwner {
                override fun post(block: () -> Unit) { h.post(block) }
                override fun postDelayed(task: Runnable, delayMs: Long) { h.postDelayed(task, delayMs) }
                override fun schedule(task: Runnable, delayMs: Long) { h.postDelayed(task, delayMs) }
            }
        }
    }
}

/** A part of a message list screen, attached with the screen's view owner. */
interface MMFragmentModule {
    fun attach(fragment: Fragment, owner: MMViewOwner)
}
