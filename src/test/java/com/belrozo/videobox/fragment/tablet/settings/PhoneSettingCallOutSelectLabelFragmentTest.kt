/*
 * Checks the call-out label setting page from opening to closing. The page is opened through its
 * static show helper for label type 1 and the label "Desk", and then found as the single child of
 * the DialogHost. The test reads the page's starting state, clicks the home option and dismisses
 * the host. A Listener subscribed to the EventBus between the click and the dismissal records each
 * LabelChangedEvent, so the final check shows that closing the page posts the label together with
 * the newly picked type.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import eventbus.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.EventBus
import us.zoom.proguard.LabelChangedEvent
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class PhoneSettingCallOutSelectLabelFragmentTest {
    /**
     * Collects each LabelChangedEvent delivered to its annotated handler, in arrival order.
     */
    class Listener {
        val events = mutableListOf<LabelChangedEvent>()

        @EventHandler
        fun onLabelChanged(event: LabelChangedEvent) {
            events += event
        }
    }

    @Test
    fun pickedLabelTypeIsPostedWhenTheSettingCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PhoneSettingCallOutSelectLabelFragment.showInFragmentManager(activity.supportFragmentManager, 1, "Desk")
        // Drains queued main-thread work so the fragment transactions have run before the fragment
        // lists are read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<DialogHost>().single()
        val page = host.childFragmentManager.fragments.single() as PhoneSettingCallOutSelectLabelFragment
        val view = page.requireView()
        assertEquals("Call-out label", view.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        // With type 1 passed to the show helper, the mobile option is expected checked and the
        // target row hidden.
        assertTrue(view.findViewById<RadioButton>(R.id.radioCallOutMobile)!!.isChecked)
        assertEquals(View.GONE, view.findViewById<View>(R.id.catCallOutLabelTarget)!!.visibility)

        view.findViewById<RadioButton>(R.id.radioCallOutHome)!!.performClick()
        val listener = Listener()
        // Registered only after the click, so only events posted from here on are counted.
        EventBus.getInstance().register(listener)
        host.dismissNow()
        // The dismissal's follow-up work runs on the main looper, and idling before unregistering
        // lets its event reach the listener.
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getInstance().unregister(listener)
        // Clicking home is expected to turn type 1 into 2, while the label given at start passes
        // through unchanged.
        assertEquals(listOf(LabelChangedEvent("Desk", 2)), listener.events)
    }
}
