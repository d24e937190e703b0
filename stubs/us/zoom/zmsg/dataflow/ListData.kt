/*
 * Stand-ins for the chat lists' data model: a card (one raw record with its key), the bean the
 * list shows for it (its current card, a version that moves on each new card, and the flags of
 * what changed since it was last fully bound), the factory that makes beans from cards, and the
 * owner that runs view work on the list's view (now, after a delay, or scheduled).
 */
package us.zoom.zmsg.dataflow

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
}
