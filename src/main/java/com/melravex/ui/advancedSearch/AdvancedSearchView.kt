/*
 * Combines a search field with three language buttons and an info button, and forwards submitted
 * queries and chosen languages to one registered QuerySubmitListener. All wiring happens in
 * onAttachedToWindow. Each callback reads the listener field when it fires, so the listener can be
 * set before or after attach. The language buttons are hidden again on every attach. The back
 * button toggles them, and tapping the content layout hides them.
 */
package com.melravex.ui.advancedSearch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import pm.LayoutIds
import pm.StringIds
import app.databinding.ActionsPanelBinding

class AdvancedSearchView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    enum class Language {
        EN, YUE, ZH
    }

    interface QuerySubmitListener {
        fun onQuerySubmitted(query: String)
        fun onLanguageSelected(language: Language)
    }

    lateinit var binding: ActionsPanelBinding
    /**
     * While this is null, queries and language taps are dropped, because every call on it is a
     * safe call.
     */
    private var onQuerySubmitLisener: QuerySubmitListener? = null

    fun setOnQuerySubmitLisener(listener: QuerySubmitListener?) {
        onQuerySubmitLisener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout is inflated on the first attach only; a later attach reuses the binding and
        // sets every listener again.
        if (!::binding.isInitialized) {
            binding = ActionsPanelBinding.bind(
                LayoutInflater.from(context).inflate(LayoutIds.advancedSearchView, this))
        }
        binding.summaryText.setText(StringIds.summary)
        // Every attach starts with the language buttons collapsed, whatever state they had before
        // a detach.
        setPanelsExpanded(false)

        // close the panel
        binding.contentLayout.setOnClickListener {
            setPanelsExpanded(false)
        }

        // expand/shrink the panel for language selection
        binding.backButton.setOnClickListener {
            // firstFab's state stands for all three language buttons, since setPanelsExpanded
            // always shows or hides them together. isShown is also false when an ancestor view is
            // hidden.
            setPanelsExpanded(!binding.firstFab.isShown)
        }

        // pass submitted queries to the listener and clear the field
        binding.searchView.apply {
            setQueryHint(this@AdvancedSearchView.context.getString(StringIds.searchHint))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    onQuerySubmitLisener?.onQuerySubmitted(query)
                    // The listener is notified before the field is cleared, so it receives the
                    // text as typed. Passing false to setQuery clears the field without submitting
                    // the empty query.
                    binding.searchView.setQuery("", false)
                    // Returning true tells SearchView that the submit was handled, so its default
                    // submit action does not run.
                    return true
                }
                // Returning false leaves text changes to SearchView's default handling.
                override fun onQueryTextChange(newText: String?): Boolean = false
            })
        }

        // set language
        binding.firstFab.setOnClickListener {
            onQuerySubmitLisener?.onLanguageSelected(Language.EN)
        }
        binding.thirdFab.setOnClickListener {
            onQuerySubmitLisener?.onLanguageSelected(Language.YUE)

        }
        binding.fourthFab.setOnClickListener {
            onQuerySubmitLisener?.onLanguageSelected(Language.ZH)
        }

        // display info message
        binding.secondFab.setOnClickListener {
            AlertDialog.Builder(context)
                .setMessage(StringIds.infoMessage)
                .create()
                .show()
        }
    }

    /**
     * Reads binding, so it may only run after onAttachedToWindow has set it.
     */
    private fun setPanelsExpanded(expanded: Boolean) {
        // expand/shrink panel
        if (expanded) {
            binding.firstFab.show()
            binding.thirdFab.show()
            binding.fourthFab.show()
        }
        else {
            binding.firstFab.hide()
            binding.thirdFab.hide()
            binding.fourthFab.hide()
        }
    }
}
