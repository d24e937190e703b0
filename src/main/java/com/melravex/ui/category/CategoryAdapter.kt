/*
 * Shows categories and their POIs as one flat RecyclerView list backed by a SortedList. Category
 * headers are stored as TupleCategoryPoisV2 items, and POI rows as Pair(category tuple, MapPoi).
 * insertCategory brings one category's header and rows in line with its selected flag and the
 * current filterText. rebuildItems runs insertCategory for every category inside one batch, from
 * init and from setFilter. Tapping a header flips its selection and runs insertCategory again.
 * Tapping a POI row passes the MapPoi to the click listener.
 */
package com.melravex.ui.category

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import an.CardRequirementsProvider
import an.PoiComparators
import an.PoiSearch
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.galvetro.sdk.SDK
import com.galvetro.sdk.v2.core.db.ImageInfo
import com.galvetro.sdk.v2.extensions.pois.db.model.Category
import com.galvetro.sdk.views.ResizeableTextView
import app.LanguageSettings as AppLocale
import pm.DrawableIds
import pm.LayoutIds
import pm.ViewIds
import app.model.TupleCategoryPoisV2
import data.MapPoi
import zz.TextUtils

class CategoryAdapter(
        private val context: Context,
        private val requestManager: RequestManager,
        private val categoryPois: List<TupleCategoryPoisV2>
) : RecyclerView.Adapter<CategoryAdapter.BaseViewHolder>() {

    fun interface OnPoiClickListener2 {
        fun onPoiClick(poi: MapPoi)
    }

    /**
     * These view-type values are returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val categoryViewType = 0
    private val poiViewType = 1
    /**
     * Read at click time, so taps are ignored while it is null.
     */
    private var poiClickListener: OnPoiClickListener2? = null
    /**
     * Categories and POIs, each POI paired with the category it is listed under, share one sorted
     * list, so each category is followed by its own POIs, ordered by English category name.
     */
    private val sortedItems = SortedList<Any>(Any::class.java, object : SortedList.Callback<Any>() {

        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position, count)
            // itemCount already includes the new items. For example, inserting 2 at position 3
            // into 10 items rebinds rows 5 to 11. The rows after the insert have shifted, and a
            // POI row's binding depends on its position through findCategoryAtOrBefore.
            notifyItemRangeChanged(position + count, itemCount - (position + count))
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position, count)
            // Rebinds the rows after the removed range, in the same way as onInserted.
            notifyItemRangeChanged(position + count, itemCount - (position + count))
        }

        override fun compare(o1: Any, o2: Any): Int {
            val s1 = when (o1) {
                is TupleCategoryPoisV2 -> {
                    o1.category.name.en
                }
                is Pair<*, *> -> {
                    // A POI sorts under the category it is listed under.
                    (o1.first as TupleCategoryPoisV2).category.name.en
                }
                else -> ""
            }
            val s2 = when (o2) {
                is TupleCategoryPoisV2 -> {
                    o2.category.name.en
                }
                is Pair<*, *> -> {
                    (o2.first as TupleCategoryPoisV2).category.name.en
                }
                else -> ""
            }
            // Worked order: the category "Food" against the pair (Food, poi) gives -1, so the
            // header comes first. The pair (Bars, x) against the category "Food" is negative by
            // name, so all Bars rows come before the Food header.
            return if (s1 == s2) {
                when {
                    o1 is TupleCategoryPoisV2 && o2 is Pair<*, *> -> {
                        // Categories are always sorted first.
                        -1
                    }
                    o1 is Pair<*, *> && o2 is TupleCategoryPoisV2 -> {
                        // Categories are always sorted first.
                        1
                    }
                    o1 is Pair<*, *> && o2 is Pair<*, *> -> {
                        // Sort POIs with the default POI order.
                        PoiComparators.byDefault.compare(o1.second as MapPoi, o2.second as MapPoi)
                    }
                    else -> {
                        s1.compareTo(s2)
                    }
                }
            } else {
                s1.compareTo(s2)
            }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun areItemsTheSame(item1: Any, item2: Any): Boolean {
            // Pair equality compares both components. This lets remove(tuple to poi) find the row
            // that an earlier add(tuple to poi) created, and lets adding an equal item again
            // update it instead of duplicating it.
            return item1 == item2
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun onChanged(position: Int, count: Int) {
            notifyItemRangeChanged(position, count)
        }
    })
    private var filterText = ""

    init {
        rebuildItems()
    }

    private fun rebuildItems() {
        // Inside a batch, SortedList merges the notifications from all inserts and removes and
        // sends them at endBatchedUpdates.
        sortedItems.beginBatchedUpdates()
        // Sums the 1 or 0 returned by each insertCategory, which counts the category headers left
        // visible.
        val numChildrenSelected = categoryPois.fold(0) { sum, element ->
            insertCategory(element) + sum
        }
        // When exactly one category is visible, it is selected automatically and inserted again,
        // so its POI rows appear. Its header sorts ahead of its own rows, and the code reads it
        // from index 0.
        if (numChildrenSelected == 1) {
            val firstTupleCategoryPoisV2: TupleCategoryPoisV2 = sortedItems[0] as TupleCategoryPoisV2
            firstTupleCategoryPoisV2.selected = true
            insertCategory(sortedItems[0] as TupleCategoryPoisV2)
        }
        sortedItems.endBatchedUpdates()
    }

    /**
     *
     * @param tupleCategoryPoi  Both the category and its children.
     *
     * @return 1, if the category is shown, otherwise 0.
     */
    private fun insertCategory(tupleCategoryPoi: TupleCategoryPoisV2): Int {
        val sortedIndex = sortedItems.indexOf(tupleCategoryPoi)
        // Rebinds the header so its checked or unchecked icon follows selected.
        notifyItemChanged(sortedIndex)
        if (tupleCategoryPoi.selected) {
            tupleCategoryPoi.pois.forEach {
                // With a blank filter, every POI of a selected category is listed. Otherwise only
                // POIs accepted by PoiSearch.matches are listed. Rows that no longer match are
                // removed, so a narrower filter drops rows added under an earlier one.
                if (TextUtils.isBlankText(filterText)) {
                    sortedItems.add(tupleCategoryPoi to it)
                } else {
                    if (PoiSearch.matches(filterText, it.poi)) {
                        sortedItems.add(tupleCategoryPoi to it)
                    } else {
                        sortedItems.remove(tupleCategoryPoi to it)
                    }
                }
            }
        } else {
            tupleCategoryPoi.pois.forEach {
                // A deselected category loses all its rows. Removing a row that is not in the list
                // changes nothing.
                sortedItems.remove(tupleCategoryPoi to it)
            }
        }
        // The header stays while the filter is blank or any of its POIs matches, even if the
        // category is deselected. With a filter that matches none of its POIs, the header is
        // removed and 0 is returned.
        return when {
            TextUtils.isBlankText(filterText) -> {
                sortedItems.add(tupleCategoryPoi)
                1
            }
            PoiSearch.matchesAny(filterText, tupleCategoryPoi.pois.map { it.poi }) -> {
                sortedItems.add(tupleCategoryPoi)
                1
            }
            else -> {
                sortedItems.remove(tupleCategoryPoi)
                0
            }
        }
    }

    /**
     * Walks back from the position to the nearest header. Because headers sort before their own
     * rows, this is normally the row's own category. If no header is found, it falls back to the
     * item at index 0.
     */
    private fun findCategoryAtOrBefore(position: Int): TupleCategoryPoisV2 {
        for (i in position downTo 0) {
            if (sortedItems[i] is TupleCategoryPoisV2) {
                return sortedItems[i] as TupleCategoryPoisV2
            }
        }
        return sortedItems[0] as TupleCategoryPoisV2
    }

    override fun getItemCount(): Int {
        return sortedItems.size()
    }

    override fun getItemViewType(position: Int): Int {
        // Only TupleCategoryPoisV2 items are headers, and every other item, a Pair, is bound as a
        // POI row.
        return if (sortedItems[position] is TupleCategoryPoisV2) categoryViewType else poiViewType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType == categoryViewType) {
            val tupleCategoryPois = sortedItems[position] as TupleCategoryPoisV2
            val category = tupleCategoryPois.category
            val categoryViewHolder = (holder as CategoryViewHolder)
            categoryViewHolder.titleView.text = category.name.toString(AppLocale.locale)
            categoryViewHolder.expandIcon.setImageResource(if (tupleCategoryPois.selected) DrawableIds.checked else DrawableIds.unchecked)
            // When loadCategoryIcon returns null, nothing is loaded into iconView. The placeholder
            // drawable shows while an icon loads and when it fails.
            loadCategoryIcon(category)?.placeholder(DrawableIds.placeholder)?.error(DrawableIds.placeholder)?.into(categoryViewHolder.iconView)
            categoryViewHolder.header.setOnClickListener {
                // This runs outside any batch, so each add and remove notifies the RecyclerView on
                // its own.
                tupleCategoryPois.selected = !tupleCategoryPois.selected
                insertCategory(tupleCategoryPois)
            }
        } else {
            val tupleCategoryPois = findCategoryAtOrBefore(position)
            val poi = (sortedItems[position] as Pair<*, *>).second as MapPoi
            val poiViewHolder = (holder as PoiViewHolder)
            // A deselected category's rows are normally removed already. Any row still bound for
            // one is collapsed to GONE.
            if (tupleCategoryPois.selected) {
                poiViewHolder.container.visibility = View.VISIBLE
                poiViewHolder.nameView.text = poi.poi.name.toString(AppLocale.locale)
                poiViewHolder.addressView.text = poi.poi.address.toString(AppLocale.locale)
            } else {
                poiViewHolder.container.visibility = View.GONE
            }
            poiViewHolder.container.setOnClickListener { poiClickListener?.onPoiClick(poi) }
        }
    }

    /**
     * Chooses the icon source by sdkVersion. "v1" looks up the icon file by category slug in the
     * SDK's allCategoryIconFile. "v2" uses the category logo with the image host URL applied. It
     * returns null when there is no current provider, no sdkInitConfig, no image host config or
     * logo for "v2", or any other version.
     */
    private fun loadCategoryIcon(category: Category) : RequestBuilder<Drawable>? {
        return CardRequirementsProvider.current()?.let {
            val sdkInitConfig = it.sdkInitConfig ?: return null
            return when (sdkInitConfig.sdkVersion) {
                "v1" -> {
                    requestManager.load(SDK.getInstance().dataApi.allCategoryIconFile[category.slug])
                }
                "v2" -> {
                    val imageHostConfig = it.imageHostConfig ?: return@let null
                    val logo: ImageInfo = category.logo ?: return@let null
                    // The host URL from imageHostConfig is applied to the logo before logo.url is
                    // passed to Glide.
                    logo.addHostUrl(imageHostConfig.hostUrl)
                    return requestManager.load(logo.url)
                }
                else -> {
                    null
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == categoryViewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.categoryItem, parent, false)
            return CategoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.poiItem, parent, false)
            return PoiViewHolder(view)
        }
    }

    fun setPoiClickListener(listener: OnPoiClickListener2?) {
        poiClickListener = listener
    }

    /**
     * The selected flags stay on the category tuples across filter changes. Only the
     * single-visible-category case in rebuildItems sets one to selected.
     */
    fun setFilter(value: String) {
        filterText = value
        rebuildItems()
    }

    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class CategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout lacks the id.
         */
        val header: LinearLayout = itemView.requireViewById(ViewIds.categoryHeader)
        val titleView: TextView = itemView.requireViewById(ViewIds.categoryTitle)
        val expandIcon: ImageView = itemView.requireViewById(ViewIds.categoryExpandIcon)
        val iconView: ImageView = itemView.requireViewById(ViewIds.categoryIcon)
    }

    inner class PoiViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val container: ConstraintLayout = itemView.requireViewById(ViewIds.poiContainer)
        val nameView: ResizeableTextView = itemView.requireViewById(ViewIds.poiName)
        val addressView: ResizeableTextView = itemView.requireViewById(ViewIds.poiAddress)
    }
}
