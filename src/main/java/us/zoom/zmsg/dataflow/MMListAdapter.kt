/*
 * Turns a stream of add, remove, update, clear and refresh callbacks into the bean list a
 * RecyclerView adapter shows, keeping one bean per key in beanMap and, when subBeanMap is
 * overridden, in a second mirror map whose beans are the ones displayed. Each callback first
 * passes tryBlockDataEvent: while a user block from onBlockStart or a cooldown from the
 * CooldownCalculator is active, events are queued as pooled DataEvent objects instead of applied.
 * When the last gate opens, flushPendingUpdates folds the queue through compressUpdates into at
 * most one event per key, or a single refresh when a snapshot is queued, and replays it. With
 * useSnapshot true, events arriving between onViewPaused and onViewResumed are dropped and only
 * counted. Most view changes go through viewOwner.post, though switchSubList calls setItems
 * directly.
 */
package us.zoom.zmsg.dataflow

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import us.zoom.proguard.DataCallback
import us.zoom.proguard.ZmLog
import us.zoom.uicommon.widget.recyclerview.BaseListAdapter
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerAdapter

/**
 * Type parameters tie each raw item, a CardInfo keyed by Key, to the bean wrapping it; subclasses
 * supply the bean factory and log tag, and may add a mirror map, a filter dummy and a pinned bean.
 */
abstract class MMListAdapter<Key : Any, Raw : CardInfo<Key>, Bean : DataBean<Key, Raw>>(
    context: Context,
    val viewOwner: MMViewOwner,
) : BaseListAdapter<Bean>(context) {
    /**
     * When null, enterCooldown returns at once, so inCooldown never becomes true and events are
     * queued only during a user block.
     */
    private var cooldownCalculator: CooldownCalculator? = null
    /**
     * Read in switchSubList and onBeanRemoved; assigning it does not by itself rebuild the list
     * here.
     */
    open var filter: DataFilter<Raw>? = null
    /**
     * Main key-to-bean index; a key keeps the same bean instance across refreshes as long as it
     * stays in the data.
     */
    private val beanMap = HashMap<Key, Bean>()
    /**
     * Entry point for the data source: each method returns early when tryBlockDataEvent queued or
     * dropped the event, otherwise it applies the change immediately.
     */
    val dataCallback: DataCallback<Key, Raw> = object : DataCallback<Key, Raw> {
        override fun add(data: Raw) {
            if (tryBlockDataEvent(eventAdd, data)) {
                return
            }
            onItemAdded(data)
        }

        override fun remove(data: Raw) {
            if (tryBlockDataEvent(eventRemove, data)) {
                return
            }
            onItemRemoved(data)
        }

        override fun onClear() {
            if (tryBlockDataEvent(eventClear)) {
                return
            }
            onClear2()
        }

        override fun refresh(data: List<Raw>) {
            if (tryBlockDataEvent(eventRefresh, data)) {
                return
            }
            switchSubList(data)
        }

        override fun update(data: Raw, dirty: Boolean) {
            if (tryBlockDataEvent(eventUpdate, data, dirty)) {
                return
            }
            onItemUpdated(data, dirty)
        }
    }

    /**
     * inBlock is set by onBlockStart and cleared by blockEndTask or onViewPaused; inCooldown spans
     * one cooldown window; pendingDuringCooldown records that an event arrived inside that window,
     * which decides whether onCooldownEnd starts another, longer cooldown.
     */
    private val inBlock = AtomicBoolean(false)
    private val inCooldown = AtomicBoolean(false)
    private val pendingDuringCooldown = AtomicBoolean(false)
    /**
     * Events held back while blocked or cooling down, in arrival order; flushPendingUpdates
     * recycles and clears them after replay.
     */
    private val pendingUpdates = ArrayList<DataEvent>()
    /**
     * Kept as fields so the same Runnable instances are posted or scheduled each time.
     */
    private val blockEndTask = Runnable(::onBlockEnd)
    private val cooldownEndTask = Runnable(::onCooldownEnd)
    private var viewPaused = false
    /**
     * Incremented for each event dropped while paused and for each queued event discarded by
     * onViewPaused; it is logged but never reset here.
     */
    private var droppedUpdateCount = 0
    /**
     * These three initializers call open or abstract members while the base class is being
     * constructed, so overrides run before any subclass property initializers and must not depend
     * on them.
     */
    private val snapshotEnabled = useSnapshot()
    private val beanFactory = createDataSource()
    private val tag = createLogTag() + "@${hashCode()}"

    /**
     * Placeholder bean shown when the filter leaves nothing to display; the default null leaves
     * the list empty instead.
     */
    protected open fun dummyFilter(filter: DataFilter<Raw>): Bean? {
        return null
    }

    init {
        setAutoSort(true)
    }

    /**
     * Resetting the cooldown level makes the next burst of events start again from the shortest
     * delay.
     */
    open fun onViewResumed() {
        viewPaused = false
        logD("onViewResumed, $droppedUpdateCount updates blocked when view in background")
        cooldownCalculator?.resetLevel()
    }

    /**
     * Non-positive durations are ignored. After blockTimeMS, blockEndTask clears the block and
     * replays the queue unless a cooldown is still running.
     */
    fun onBlockStart(blockTimeMS: Long) {
        if (blockTimeMS <= 0) {
            return
        }
        if (DEBUG) logD("[UserEvent] onBlockStart: $blockTimeMS")
        inBlock.set(true)
        viewOwner.postDelayed(blockEndTask, blockTimeMS)
    }

    private fun onBlockEnd() {
        if (DEBUG) logD("[UserEvent] onBlockEnd")
        inBlock.set(false)
        flushPendingUpdates()
    }

    /**
     * Another cooldown starts only if events arrived during the one just ended; that raises the
     * level, so a steady stream backs off further, while a quiet window resets the level to 0.
     */
    private fun onCooldownEnd() {
        if (DEBUG) logD("[DataEvent] onCooldownEnd")
        inCooldown.set(false)
        flushPendingUpdates()

        if (pendingDuringCooldown.getAndSet(false)) {
            enterCooldown()
        } else {
            exitCooldown()
        }
    }

    /**
     * The level is raised before the delay is read, so the first cooldown uses level 1; with a
     * default BackoffCooldown that is 1000 ms.
     */
    private fun enterCooldown() {
        val calculator = cooldownCalculator ?: return
        inCooldown.set(true)
        calculator.increaseLevel()
        if (DEBUG) logD("[DataEvent] enterCooldown, level: ${calculator.level}")
        viewOwner.schedule(cooldownEndTask, calculator.getDelay())
    }

    private fun exitCooldown() {
        if (DEBUG) logD("[DataEvent] exitCooldown")
        cooldownCalculator?.resetLevel()
    }


    fun setCooldownCalculator(calculator: CooldownCalculator) {
        cooldownCalculator = calculator
    }

    protected fun isBlocked() = inBlock.get()

    /**
     * Does nothing while either gate is closed; whichever of onBlockEnd and onCooldownEnd opens
     * the last gate performs the replay.
     */
    private fun flushPendingUpdates() {
        if (inCooldown.get() || inBlock.get()) {
            return
        }

        val pendingSize = pendingUpdates.size
        if (pendingSize == 0) {
            return
        }
        val events = compressUpdates(pendingUpdates)
        if (DEBUG) logD("[DataEvent] processDelayedUpdates, compress $pendingSize updates to ${events.size}")


        // Replayed events call the same handlers as live callbacks but do not pass
        // tryBlockDataEvent again.
        for (event in events) {
            when (event.type) {
                eventRefresh -> {
                    @Suppress("UNCHECKED_CAST")
                    switchSubList(event.data as List<Raw>)
                }
                eventClear -> {
                    onClear2()
                }
                eventAdd -> {
                    @Suppress("UNCHECKED_CAST")
                    val item = event.data as? Raw
                    onItemAdded(item)
                }
                eventRemove -> {
                    @Suppress("UNCHECKED_CAST")
                    val item = event.data as? Raw
                    onItemRemoved(item)
                }
                eventUpdate -> {
                    @Suppress("UNCHECKED_CAST")
                    val item = event.data as? Raw
                    onItemUpdated(item, event.flagged)
                }
            }
        }

        // Recycling walks the original queue, so events folded away by compression also return to
        // the pool; the compressed list holds the same objects, so none is recycled twice.
        for (event in pendingUpdates) {
            event.recycle()
        }
        pendingUpdates.clear()
    }

    /**
     * Empties both bean maps immediately but clears the shown items only in a posted task.
     */
    private fun onClear2() {
        if (DEBUG) logD("[DataProcess] onClear")
        beanMap.clear()
        subBeanMap()?.clear()
        viewOwner.post {
            clearItems()
        }
    }


    /**
     * Result of applying one change to a bean map: type selects show, remove or rebind, and
     * lastVersion is the bean version before updateData so a version change can be detected.
     */
    private inner class ItemEvent(
        val type: Int,
        val bean: Bean?,
        val lastVersion: Long = 0L,
    )

    /**
     * Returning a map turns on the mirror path: items pass through transformItem or
     * transformOriginList, get their own beans here, and these mirror beans, not the main ones,
     * are what the adapter shows.
     */
    protected open fun subBeanMap(): MutableMap<Key, Bean>? = null


    /**
     * Clears the user block at once. With snapshots enabled, queued events are discarded and later
     * events are dropped until onViewResumed.
     */
    fun onViewPaused() {
        viewPaused = true
        inBlock.set(false)
        if (snapshotEnabled) {
            droppedUpdateCount += pendingUpdates.size
            logD("onViewPaused, clear ${droppedUpdateCount} pending updates")
            pendingUpdates.clear()
        }
    }


    /**
     * When true, events received while the view is paused are dropped rather than queued.
     */
    protected open fun useSnapshot() = false

    /**
     * Keeps the latest snapshot (refresh or clear) and folds the later events into it,
     * one event per key.
     */
    private fun compressUpdates(events: List<DataEvent>): List<DataEvent> {
        if (events.isEmpty()) {
            return events
        }

        //find the latest snapshot event
        val list = ArrayList(events)
        // Example: a queue [Add A, Refresh L, Update B, Remove C] gives lastSnapshotIndex 1; the
        // Add A before it is superseded by the refresh and discarded.
        var lastSnapshotIndex = -1
        for (index in list.indices.reversed()) {
            val event = list[index]
            if (event.type == eventRefresh || event.type == eventClear) {
                lastSnapshotIndex = index
                break
            }
        }

        //key to event
        val updateEvents = indexUpdatesByKey(list, lastSnapshotIndex)

        // Without a snapshot, per-key survivors replay in the order of their latest contribution:
        // [Add A(0), Update B(1), Update A'(2)] yields Update B, then Add carrying A'.
        if (lastSnapshotIndex < 0) { //no snapshot
            return ArrayList(updateEvents.values).sortedBy {
                it.order
            }
        } else {
            val snapshot = list[lastSnapshotIndex]
            return mergeSnapshot(snapshot, updateEvents)
        }
    }

    /**
     * build refresh event
     */
    private fun mergeSnapshot(
        snapshot: DataEvent,
        updateEvents: Map<Key, DataEvent>,
    ): List<DataEvent> {
        // A snapshot with nothing after it is replayed unchanged, so a trailing clear stays a
        // clear.
        if (updateEvents.isEmpty()) {
            //no update events
            return listOf(snapshot)
        }

        //build data map
        val dataMap = HashMap<Key, Raw>()

        // The refresh list is edited in place; a clear becomes a refresh of a new empty list, so
        // with updates present the result is always one refresh event.
        val newData = if (snapshot.type == eventRefresh) {
            //refresh event
            @Suppress("UNCHECKED_CAST")
            snapshot.data as MutableList<Raw>
        } else {//clear event
            snapshot.type = eventRefresh
            ArrayList<Raw>().also { snapshot.data = it }
        }
        newData.forEach { dataMap[it.key] = it }

        // For keys absent from the snapshot only adds count; updates or removes are dropped. For
        // present keys a remove deletes the item and any other event replaces it at its position,
        // so snapshot [A, B] with Remove A and Add C becomes [B, C].
        for ((key, event) in updateEvents) {
            //check data exist
            if (!dataMap.containsKey(key)) {
                if (event.type == eventAdd) {
                    @Suppress("UNCHECKED_CAST")
                    val item = event.data as Raw
                    newData.add(item)
                }
                continue
            }

            if (event.type == eventRemove) {
                val item = dataMap[key]
                newData.remove(item)
                continue
            }

            val existItem = dataMap[key]
            val updateItem = event.data
            // The same instance means the snapshot already holds this data.
            if (existItem === updateItem) {
                continue
            }

            //update
            @Suppress("UNCHECKED_CAST")
            updateItem as Raw
            newData.indexOf(existItem).takeIf { it >= 0 }?.let {
                newData[it] = updateItem
            }
        }


        return listOf(snapshot)
    }

    /**
     * Maps each key to one representative event among those after lastSnapshot, stamping every
     * visited event with its queue index as order.
     */
    private fun indexUpdatesByKey(
        list: List<DataEvent>,
        lastSnapshot: Int,
    ): MutableMap<Key, DataEvent> {
        val eventMap = HashMap<Key, DataEvent>()
        // A snapshot at the end of the queue leaves nothing to fold.
        if (lastSnapshot == list.size - 1) {
            return eventMap
        }

        for (index in lastSnapshot + 1 until list.size) {
            val event = list[index]
            event.order = index
            when (event.type) {
                // Only events after the last snapshot are visited, so this branch cannot be
                // reached.
                eventRefresh, eventClear -> { //snapshot events
                    throw IllegalStateException("Refresh or clear event should not be handled here")
                }

                // The latest add or remove for a key replaces any earlier event for it, so Remove
                // then Add leaves just the Add.
                eventAdd, eventRemove -> {
                    @Suppress("UNCHECKED_CAST")
                    val item = event.data as? Raw ?: continue
                    eventMap[item.key] = event
                }

                eventUpdate -> {
                    @Suppress("UNCHECKED_CAST")
                    val item = event.data as? Raw ?: continue
                    val key = item.key

                    val existInfo = eventMap[key]
                    if (existInfo == null) {//no event for this bean
                        eventMap[key] = event
                        continue
                    }


                    // An update after a remove is ignored, so the item stays removed.
                    if (existInfo.type == eventRemove) {
                        continue
                    }

                    // Otherwise the earlier add or update keeps its type but takes the newer data
                    // and index, so Add A then Update A' replays as Add A'.
                    existInfo.order = index
                    existInfo.data = item
                }
            }
        }
        return eventMap
    }

    /**
     * Returns true when the event was consumed, either dropped while paused or queued. Each event
     * that reaches the gate drives the cooldown: outside one it starts one, inside it marks
     * another as needed. Because inCooldown is read before enterCooldown, the first event of a
     * burst goes through at once unless a block is active.
     */
    private fun tryBlockDataEvent(eventType: Int, data: Any? = null, flagged: Boolean = false): Boolean {
        if (snapshotEnabled && viewPaused) {
            droppedUpdateCount++
            return true
        }

        val inCooldown = inCooldown.get()
        val inBlock = inBlock.get()
        if (DEBUG) logD("[DataEvent] Incoming: [${eventTypeName(eventType)}], inCooldown: $inCooldown, inBlock: $inBlock")


        if (inCooldown) {
            // while in cooldown, remember to start another cooldown when it ends
            pendingDuringCooldown.set(true)
        } else {
            //start a cooldown period
            enterCooldown()
        }

        if (inCooldown || inBlock) {
            //put to queue
            pendingUpdates.add(DataEvent.obtain(eventType, data, flagged))
            return true
        }
        return false
    }

    /**
     * Poolable queue entry; order is set during compression and next links it into the free list.
     */
    private class DataEvent private constructor(var type: Int, var data: Any?, var flagged: Boolean) {
        var next: DataEvent? = null
        var order = 0

        /**
         * Clears the payload; the instance joins the pool only while fewer than MAX_POOL_SIZE are
         * held, otherwise it is left to garbage collection.
         */
        fun recycle() {
            type = 0
            data = null
            flagged = false
            if (poolSize < MAX_POOL_SIZE) {
                next = pool
                pool = this
                poolSize++
            }
        }

        override fun toString(): String {
            return "DataEvent{type=$type}"
        }

        companion object {
            /**
             * The free list lives in the companion, so it is shared by every adapter instance
             * whatever its type parameters.
             */
            private var pool: DataEvent? = null
            private var poolSize = 0
            private const val MAX_POOL_SIZE = 50

            /**
             * Pops and reinitializes the head of the free list, or allocates when the pool is
             * empty.
             */
            fun obtain(type: Int, data: Any?, flagged: Boolean): DataEvent {
                return pool?.let {
                    pool = it.next
                    it.next = null
                    it.apply {
                        this.type = type
                        this.data = data
                        this.flagged = flagged
                    }
                    --poolSize
                    it
                } ?: DataEvent(type, data, flagged)
            }
        }
    }

    /**
     * Rebuilds the shown list from the main beans' current data, in HashMap iteration order.
     */
    protected fun refreshFromBeans() {
        val dataList = beanMap.values.mapTo(ArrayList()) {
            it.data
        }
        switchSubList(dataList)
    }

    /**
     * Runs the block, then calls release() on each item of dataList.
     */
    private fun invokeSwitch(dataList: List<Raw>?, dataBlock: Function0<Unit>) {
        dataBlock.invoke()
        //全部释放
        dataList?.forEach { it.release() }
    }

    /**
     * The default hands the mirror path the same list instance.
     */
    protected open fun transformOriginList(originList: List<Raw>): List<Raw> {
        return originList
    }

    /**
     * With a mirror map, beans is overwritten by the mirror result, so the main map is kept
     * current but only mirror beans are shown.
     */
    private fun switchSubList(dataList: List<Raw>) {
        var beans: List<Bean>? = null
        invokeSwitch(dataList) {
            beans = buildBeanList(beanMap, dataList)
            val mirrorBeanMap = subBeanMap()
            if (mirrorBeanMap != null) {
                val mirrorDataList = transformOriginList(dataList)
                invokeSwitch(mirrorDataList) {
                    beans = buildBeanList(mirrorBeanMap, mirrorDataList)
                }
            }
        }


        // Filtering keeps bean order; if it rejects everything and dummyFilter supplies a bean,
        // that bean, marked dirty, is shown alone.
        val finalBeans = filter?.let { f ->
            val accepted = beans ?: ArrayList()
            val filteredList = accepted.filterTo(ArrayList()) { bean ->
                f.accept(bean.data)
            }
            if (filteredList.isEmpty()) {
                val dummyBean = dummyFilter(f)
                if (dummyBean != null) {
                    dummyBean.markDirty()
                    filteredList.add(dummyBean)
                }
            }

            filteredList
        } ?: beans

        // A null or empty result is cleared through a posted task, whereas a non-empty one goes to
        // setItems directly.
        if (finalBeans.isNullOrEmpty()) {
            viewOwner.post {
                clearItems()
            }
            return
        }
        setItems(finalBeans, null)
    }

    /**
     * Reconciles beanMap with dataList: keys no longer present are dropped, new keys get a factory
     * bean unless it returns null, and existing beans are reused, with updateData when the item
     * instance changed. The result follows dataList order; a null or empty list clears the map and
     * returns null.
     */
    private fun buildBeanList(beanMap: MutableMap<Key, Bean>, dataList: List<Raw>?): List<Bean>? {
        if (dataList.isNullOrEmpty()) {
            beanMap.clear()
            return null
        }

        val keys = HashSet<Key>()
        for (data in dataList) {
            keys.add(data.key)
        }

        // drop beans whose data is no longer in the list
        val oldSize = beanMap.size
        val iterator = beanMap.entries.iterator()
        var removedCount = 0
        while (iterator.hasNext()) {
            if (keys.contains(iterator.next().key)) {
                continue
            }
            iterator.remove()
            removedCount++
        }

        val beans = ArrayList<Bean>()
        var addedCount = 0
        var dirtyCount = 0
        var replacedCount = 0
        for (data in dataList) {
            val existBean = beanMap[data.key]
            if (existBean == null) {
                val newBean = beanFactory.create(data)
                if (newBean != null) {
                    addedCount++
                    beanMap[data.key] = newBean
                    beans.add(newBean)
                }
                continue
            }
            if (existBean.data !== data) {
                replacedCount++
                existBean.updateData(data)
            }
            // touch is called on every reused bean, whether or not its data instance changed.
            beanFactory.touch(existBean)
            beans.add(existBean)
            dirtyCount += if (existBean.isDirty()) 1 else 0
        }

        if (DEBUG) logD("[DataProcess] onDataSetChanged@${beanMap.hashCode()}:($oldSize-${beans.size}) added: $addedCount, updated: $dirtyCount(new#$replacedCount), removed: $removedCount")
        return beans
    }

    private fun onItemRemoved(item: Raw?) {
        if (item == null) {
            return
        }

        if (DEBUG) logD("[DataProcess] onItemRemoved: ${item.key}")

        // With a mirror map, the bean posted for removal is the mirror one, so nothing leaves the
        // view if only the main map held the key.
        var removedBean = beanMap.remove(item.key)
        if (removedBean != null) {
            removedBean.release()
        }

        val mirrorBeanMap = subBeanMap()
        if (mirrorBeanMap != null) {
            removedBean = mirrorBeanMap.remove(item.key)?.also {
                it.release()
            }
        }

        removedBean?.also {
            viewOwner.post {
                onBeanRemoved(it)
            }
        }
    }

    /**
     * If the list is now empty and a filter is set, the filter's dummy bean takes the freed place.
     */
    private fun onBeanRemoved(bean: Bean) {
        // 更新UI
        removeElement(bean)
        val dataFilter = filter
        if (getDataCount() <= 0 && dataFilter != null) {
            val dummyBean = dummyFilter(dataFilter)
            if (dummyBean != null) {
                showBean(dummyBean)
            }
        }
    }


    /**
     * Mirror beans take precedence over main beans for the same key.
     */
    protected fun findBean(key: Key): Bean? {
        val bean = subBeanMap()?.get(key)
        return bean ?: beanMap[key]
    }

    /**
     * A full bind marks the bean dirty before delegating to onBindItemPlain.
     */
    override fun bindElement(viewHolder: BaseRecyclerAdapter.ViewHolder, position: Int, data: Bean) {
        data.markDirty()
        onBindItemPlain(viewHolder, position, data);
    }


    protected open fun onBindItemPlain(holder: BaseRecyclerAdapter.ViewHolder, position: Int, data: Bean) {

    }


    override fun bindElementWithPayloads(viewHolder: BaseRecyclerAdapter.ViewHolder, position: Int, data: Bean, payloads: MutableList<Any>) {
        if (payloads.isNullOrEmpty()) {
            bindElement(viewHolder, position, data)
            return
        }
        // The first payload is read as a Long flag set; zero takes the full bind, any other value
        // binds without marking dirty.
        val flags = payloads[0] as Long
        if (flags == 0L) {
            bindElement(viewHolder, position, data)
        } else {
            onBindItemPlain(viewHolder, position, data)
        }
    }

    /**
     * The pinned bean, if any, is taken out each time another bean is shown.
     */
    private fun showBean(bean: Bean) {
        getPinnedBean()?.also { removeElement(it) }
        addElement(bean)
    }

    /**
     * bean that is taken out of the list before another bean is shown
     */
    protected open fun getPinnedBean(): Bean? {
        return null
    }

    /**
     * A repeated add for a known key is handled as a dirty update and returns null, so no new bean
     * is posted for display.
     */
    private fun buildBean(beanMap: MutableMap<Key, Bean>, data: Raw): Bean? {
        val key = data.key
        if (beanMap.containsKey(key)) { //isAddRedundant
            onItemUpdated(data, true)
            return null
        }

        val newBean = beanFactory.create(data)
        if (newBean != null) {
            beanMap[key] = newBean
        }

        return newBean
    }

    /**
     * Captures the version before updateData; a key without a bean gives an event with a null
     * bean, which onItemUpdated ignores.
     */
    private fun buildUpdateEvent(beanMap: MutableMap<Key, Bean>, data: Raw): ItemEvent {
        val existBean = beanMap[data.key]

        val lastVersion: Long
        if (existBean != null) {
            lastVersion = existBean.version
            if (existBean.data !== data) {
                existBean.updateData(data)
            }
            beanFactory.touch(existBean)
        } else {
            lastVersion = 0
        }

        return ItemEvent(eventUpdate, existBean, lastVersion)
    }

    protected abstract fun createDataSource(): BeanFactory<Key, Raw, Bean>

    private fun onItemAdded(item: Raw?) {
        if (item == null) {
            return
        }

        if (DEBUG) logD("[DataProcess] onItemAdded size: ${item.key}")

        // Ends as the mirror bean when a mirror map exists, and as null when transformItem returns
        // null, in which case nothing is shown.
        var addedBean: Bean? = null

        invokeItemChange(item) {
            addedBean = buildBean(beanMap, item)
            val mirrorBeanMap = subBeanMap()
            if (mirrorBeanMap != null) {
                val mirrorItem = transformItem(item)
                invokeItemChange(mirrorItem) {
                    addedBean = mirrorItem?.let {
                        buildBean(mirrorBeanMap, mirrorItem)
                    }
                }
            }
        }


        if (addedBean != null) {
            viewOwner.post {
                showBean(addedBean!!)
            }
        }
    }

    /**
     * oldFlag is the dirty argument of the update callback; only when it is true can a version
     * change trigger a re-sort.
     */
    private fun onItemUpdated(item: Raw?, oldFlag: Boolean) {
        if (item == null) {
            return
        }

        if (DEBUG) logD("[DataProcess] onItemUpdated: ${item.key}, dirty: ${item.dirty}")

        var updateEvent: ItemEvent? = null


        invokeItemChange(item) {
            updateEvent = buildUpdateEvent(beanMap, item)
            val mirrorBeanMap = subBeanMap()
            if (mirrorBeanMap != null) {
                // In the mirror map an update can become an add when the transformed item is new
                // there, a remove when transformItem returns null, or a plain update.
                var mirrorItem = transformItem(item)
                invokeItemChange(mirrorItem) {
                    if (mirrorItem != null) {
                        updateEvent = if (mirrorBeanMap.containsKey(mirrorItem!!.key)) {
                            buildUpdateEvent(mirrorBeanMap, mirrorItem!!)
                        } else {
                            ItemEvent(eventAdd,
                                buildBean(mirrorBeanMap, mirrorItem!!))
                        }
                    } else {
                        updateEvent = mirrorBeanMap.remove(item.key)?.let {
                            it.release()
                            ItemEvent(eventRemove, it)
                        }
                    }
                }
            }
        }



        val event = updateEvent
        if (event == null) {
            return
        }

        val bean = event.bean
        if (bean == null) {
            return
        }

        when (event.type) {
            eventAdd -> {
                viewOwner.post {
                    showBean(bean)
                }
            }
            eventRemove -> {
                viewOwner.post {
                    onBeanRemoved(bean)
                }
            }
            eventUpdate -> {
                // Example: dirty update, version 3 before and 4 after, so the bean is removed and
                // shown again; with dirty false or an unchanged version, only a dirty bean is
                // rebound with its dirtyFlags.
                val sortChanged = oldFlag && event.lastVersion != bean.version
                viewOwner.post {
                    if (DEBUG) logD("[ViewUpdate] Update view bean ${bean.hashCode()} dirty: ${java.lang.Long.toHexString(bean.dirtyFlags)}, sort changed: $sortChanged")

                    if (sortChanged) { //need rearrange
                        bean.markDirty()
                        removeElement(bean)
                        showBean(bean)
                    } else if (bean.isDirty()) {
                        notifyElementChanged(bean, bean.dirtyFlags)
                    }
                }
            }
        }
    }

    /**
     * Runs the block, then calls release() on item when it is not null.
     */
    private fun invokeItemChange(item: Raw?, dataBlock: Function0<Unit>) {
        dataBlock()
        item?.release()
    }

    /**
     * Returning null keeps the item out of the mirror map; on update it removes the existing
     * mirror bean.
     */
    protected open fun transformItem(origin: Raw): Raw? {
        return origin
    }

    private fun eventTypeName(eventType: Int): String {
        return when (eventType) {
            eventRefresh -> "Refresh"
            eventClear -> "Clear"
            eventAdd -> "Add"
            eventRemove -> "Remove"
            eventUpdate -> "Update"
            else -> "Unknown"
        }
    }


    protected abstract fun createLogTag(): String

    private fun logD(msg: String) {
        ZmLog.d(tag, msg)
    }

    companion object {
        /**
         * Values for DataEvent.type; recycle resets type to 0, which matches none of them.
         */
        private const val DEBUG = false
        private const val eventRefresh = 1
        private const val eventClear = 2
        private const val eventAdd = 3
        private const val eventRemove = 4
        private const val eventUpdate = 5
    }

    /**
     * Maps a level to a delay in ms; the level rises on each enterCooldown and returns to 0 on
     * exitCooldown or onViewResumed.
     */
    abstract class CooldownCalculator {
        var level = 0
            private set

        fun getDelay(): Long {
            return getLevelDelay(level)
        }

        open fun increaseLevel() {
            level++
        }

        fun resetLevel() {
            level = 0
        }

        protected abstract fun getLevelDelay(level: Int): Long
    }

    /**
     * Same delay for every level.
     */
    class FixedCooldown : CooldownCalculator {

        private val delay: Long

        constructor(delay: Long) {
            this.delay = delay
        }

        override fun getLevelDelay(level: Int): Long {
            return delay
        }

    }

    /**
     * Behavior:
     * - Delay doubles per level up to `growthStep`
     * - After that it grows by `delayStep` per level, capped at `maxDelay`
     */
    class BackoffCooldown @JvmOverloads constructor(
        /** Base delay in milliseconds */
        private val baseDelay: Long = DEFAULT_BASE_DELAY,
        /** Maximum delay cap in milliseconds */
        private val maxDelay: Long = DEFAULT_MAX_DELAY,
        /** Delay added per level after `growthStep`, in milliseconds */
        private val delayStep: Long = DEFAULT_DELAY_STEP,
        /** Number of levels whose delay doubles */
        private val growthStep: Int = DEFAULT_GROWTH_STEP,
        /** Calls to increaseLevel needed to raise the level; 0 or less raises it on every call */
        private val maxSkips: Int = 0,
    ) : CooldownCalculator() {

        private var skipCount = 0

        /**
         * With the defaults 500, 8000, 2000 and 3: level 1 gives 1000, 2 gives 2000, 3 gives 4000,
         * 4 gives 6000, 5 gives 8000, and higher levels stay capped at 8000; level 0 gives no
         * delay.
         */
        override fun getLevelDelay(level: Int): Long {
            if (level <= 0) {
                return 0L
            }
            if (level <= growthStep) {
                return baseDelay * (1L shl level)
            }
            val rampDelay = baseDelay * (1L shl growthStep)
            return min(maxDelay.toDouble(), (delayStep * (level - growthStep) + rampDelay).toDouble()).toLong()
        }

        /**
         * With maxSkips 3, only every third call raises the level, so the first two cooldowns stay
         * at level 0 and are scheduled with zero delay.
         */
        override fun increaseLevel() {
            if (maxSkips <= 0 || ++skipCount >= maxSkips) {
                skipCount = 0
                super.increaseLevel()
            }
        }


        companion object {
            private const val DEFAULT_BASE_DELAY = 500L
            private const val DEFAULT_MAX_DELAY = 8000L
            private const val DEFAULT_DELAY_STEP = 2000L
            private const val DEFAULT_GROWTH_STEP = 3
        }

    }

    /**
     * Within this adapter only accept is called; name, order, type and isEnabled are not read
     * here.
     */
    interface DataFilter<T> {
        val name: String
        val order: Int
        val type: Int
        fun isEnabled(): Boolean
        fun accept(data: T): Boolean
    }
}
