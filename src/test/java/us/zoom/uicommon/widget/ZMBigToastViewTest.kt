/*
 * Checks how ZMBigToastView handles a message with a clickable link when accessibility is on. The
 * shown text stays the same and the ClickableSpan is removed from the message. The toast's content
 * view becomes focusable, and clicking it runs the link with the message TextView as the widget.
 */
package us.zoom.uicommon.widget

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ZMBigToastViewTest {
    @Test
    fun withAccessibilityOnTheLinkMovesFromTheTextToTheWholeToast() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric's AccessibilityManager is switched on so the toast takes its accessibility
        // path.
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        val clicked = mutableListOf<View>()
        val message = SpannableString("Recording started. Learn more")
        message.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) { clicked += widget }
        }, 19, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val toast = ZMBigToastView(context)
        toast.setMessage(message)
        val text = toast.findViewById<TextView>(R.id.tvMessage)!!
        assertEquals("Recording started. Learn more", text.text.toString())
        // getSpans reads the caller's own SpannableString, so setMessage changed the object that
        // was passed in.
        assertEquals(0, message.getSpans(0, message.length, ClickableSpan::class.java).size)
        assertEquals(true, toast.getContentView().isFocusable)

        toast.getContentView().performClick()
        assertEquals(listOf<View>(text), clicked)
    }
}
