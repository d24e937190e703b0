/*
 * Checks that ZmLegelNoticeQuestionPanel starts as GONE. showQuestion makes it visible, sets the
 * question text from the string resource and gives the question a content description ending in ",
 * button".
 */
package us.zoom.uicommon.widget.panel

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ZmLegelNoticeQuestionPanelTest {
    @Test
    fun panelStaysHiddenUntilAQuestionIsShown() {
        val panel = ZmLegelNoticeQuestionPanel(RuntimeEnvironment.getApplication())
        assertEquals(View.GONE, panel.visibility)

        panel.showQuestion(R.string.zm_btn_confirm_zoom)
        val question = panel.findViewById<TextView>(R.id.tvLegalNoticeQuestion)!!
        assertEquals(View.VISIBLE, panel.visibility)
        // The resource zm_btn_confirm_zoom resolves to "Confirm" here.
        assertEquals("Confirm", question.text.toString())
        assertEquals("Confirm, button", question.contentDescription)
    }
}
