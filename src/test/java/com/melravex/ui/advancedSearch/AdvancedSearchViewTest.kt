/*
 * Mounts an AdvancedSearchView, wrapped in the map theme, in a FrameLayout of a Robolectric
 * activity and drives it through its binding. The first test submits a query and taps two floating
 * buttons, and checks that the listener gets the text and then two languages, in call order. The
 * second test detaches and reattaches the view and checks that its child count does not change.
 */
package com.melravex.ui.advancedSearch

import android.app.Activity
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import hk.org.ha.hago.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search panel: a submitted query and a picked voice language reach the listener. */
@RunWith(RobolectricTestRunner::class)
class AdvancedSearchViewTest {
    @Test
    fun submitsQueryAndLanguage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        // The view is inflated from an empty attribute set under R.style.MapTheme.
        val view = AdvancedSearchView(ContextThemeWrapper(activity, R.style.MapTheme), Robolectric.buildAttributeSet().build())
        val got = ArrayList<Any>()
        view.setOnQuerySubmitLisener(object : AdvancedSearchView.QuerySubmitListener {
            override fun onQuerySubmitted(query: String) { got.add(query) }
            override fun onLanguageSelected(language: AdvancedSearchView.Language) { got.add(language) }
        })
        frame.addView(view)

        // Submitting with true passes the text to the listener and leaves the field empty
        // afterwards.
        view.binding.searchView.setQuery("pharmacy", true)
        assertEquals("", view.binding.searchView.query.toString())
        // thirdFab picks YUE and firstFab picks EN, as the order of the expected list shows.
        view.binding.thirdFab.performClick()
        view.binding.firstFab.performClick()
        assertEquals(listOf<Any>("pharmacy", AdvancedSearchView.Language.YUE, AdvancedSearchView.Language.EN), got)
    }

    @Test
    fun reattachKeepsOnePanel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        val view = AdvancedSearchView(ContextThemeWrapper(activity, R.style.MapTheme), Robolectric.buildAttributeSet().build())
        frame.addView(view)
        // Records the child count after the first attach. If attaching added children each time,
        // the second attach would raise it.
        val children = view.childCount
        frame.removeView(view)
        frame.addView(view)
        assertEquals(children, view.childCount)
    }
}
