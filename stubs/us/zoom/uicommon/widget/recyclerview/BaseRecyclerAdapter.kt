/*
 * Stand-ins for the meeting library's RecyclerView adapter bases: BaseRecyclerAdapter holds the
 * elements and binds each (with or without change payloads); BaseListAdapter adds the list edits
 * the chat lists make (replace all, add, remove, clear, partial change), keeping the elements
 * sorted when auto-sort is on and they are comparable.
 */
package us.zoom.uicommon.widget.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(val context: Context) : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    protected val elements = ArrayList<T>()

    override fun getItemCount() = elements.size

    abstract fun bindElement(viewHolder: ViewHolder, position: Int, data: T)

    open fun bindElementWithPayloads(viewHolder: ViewHolder, position: Int, data: T, payloads: MutableList<Any>) =
        bindElement(viewHolder, position, data)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = bindElement(holder, position, elements[position])

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) =
        bindElementWithPayloads(holder, position, elements[position], payloads)
}

@SuppressLint("NotifyDataSetChanged")
abstract class BaseListAdapter<T>(context: Context) : BaseRecyclerAdapter<T>(context) {
    private var autoSort = false

    fun setAutoSort(autoSort: Boolean) {
        this.autoSort = autoSort
    }

    fun getDataCount() = elements.size

    fun setItems(items: List<T>, onCommitted: Runnable?) {
        elements.clear()
        elements.addAll(items)
        sortAndNotify()
        onCommitted?.run()
    }

    fun clearItems() {
        elements.clear()
        notifyDataSetChanged()
    }

    fun addElement(item: T) {
        elements.add(item)
        sortAndNotify()
    }

    fun removeElement(item: T) {
        val index = elements.indexOf(item)
        if (index >= 0) {
            elements.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun notifyElementChanged(item: T, flags: Long) {
        val index = elements.indexOf(item)
        if (index >= 0) notifyItemChanged(index, flags)
    }

    @Suppress("UNCHECKED_CAST")
    private fun sortAndNotify() {
        if (autoSort && elements.all { it is Comparable<*> }) elements.sortWith { a, b -> (a as Comparable<Any>).compareTo(b as Any) }
        notifyDataSetChanged()
    }
}
