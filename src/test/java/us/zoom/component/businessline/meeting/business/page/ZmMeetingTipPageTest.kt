/*
 * Checks that the tip page shows the text of the tip its controller holds, and shows nothing once
 * the tip is empty. The controller comes from a new ZmMeetingDIContainer after AppContextHolder
 * has been given the activity. The content is set again after each state change, and composeTexts
 * then reads the visible texts and content descriptions.
 */
package us.zoom.component.businessline.meeting.business.page

import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.component.businessline.meeting.business.controller.ZmMeetingTipPageController
import us.zoom.component.businessline.meeting.di.ZmMeetingDIContainer
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.PageHost
import us.zoom.testutil.composeTexts
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ZmMeetingTipPageTest {
    @Test
    fun showsTheTipTheControllerHolds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.INSTANCE.init(activity)
        val controller = ZmMeetingDIContainer().tipPageCtrl
        val page = ZmMeetingTipPage(controller, object : PageHost {
            override val attachedActivity: FragmentActivity = activity
        }, null)
        // The tip is given as a string resource id; the test expects its English text, "Meeting in
        // progress".
        controller.tipState.value = ZmMeetingTipPageController.TipState(R.string.zm_msg_conf_in_progress)
        activity.setContent { ZMPrismTheme { page.MainPage() } }
        assertEquals(listOf("Meeting in progress"), composeTexts(activity.window.decorView, descriptions = true))
        // A TipState built with no argument holds no tip, and the page then shows no text at all.
        controller.tipState.value = ZmMeetingTipPageController.TipState()
        activity.setContent { ZMPrismTheme { page.MainPage() } }
        assertEquals(emptyList<String>(), composeTexts(activity.window.decorView, descriptions = true))
    }
}
