/*
 * Shows the category and POI list in a RecyclerView through a CategoryAdapter that is built again
 * on every attach. applyFilter passes the filter text to the current adapter and scrolls to the
 * top. Before the first attach the adapter is null, so filtering has no effect. A click listener
 * set at any time is stored and applied to each new adapter.
 */
package com.melravex.ui.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import util.PoiUtils
import com.bumptech.glide.Glide
import pm.LayoutIds
import pm.StringIds
import app.databinding.ResultsListBinding

class CategorySearchView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var binding: ResultsListBinding
    private var pendingClickListener: CategoryAdapter.OnPoiClickListener2? = null
    private var adapter: CategoryAdapter? = null

    fun applyFilter(filter: String) {
        adapter?.setFilter(filter)
        // Scrolls to the first result after filtering. The check is needed because layoutManager
        // is only created on attach.
        if (::layoutManager.isInitialized) layoutManager.scrollToPosition(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!::binding.isInitialized) binding = ResultsListBinding.bind(LayoutInflater.from(context).inflate(LayoutIds.categorySearchView, this))

        binding.emptyText.setText(StringIds.noResults)

        // A new adapter starts with an empty filter and the freshly loaded category state, so a
        // filter applied before a detach does not carry over.
        val categoryPois = PoiUtils.loadCategories(context)
        adapter = CategoryAdapter(context, Glide.with(this), categoryPois)
        // The stored listener is applied before the adapter is set on the RecyclerView.
        pendingClickListener?.let { setOnSearchClickListener(it) }
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * The listener is kept and applied to the adapter built on each attach; the newest call
     * wins.
     */
    fun setOnSearchClickListener(onClickListener: CategoryAdapter.OnPoiClickListener2) {
        adapter?.let {
            it.setPoiClickListener(onClickListener)
            // The listener is also stored while an adapter exists, so the adapter built on the
            // next attach receives it too.
            pendingClickListener = onClickListener
        } ?: run {
            pendingClickListener = onClickListener
        }
    }
}
