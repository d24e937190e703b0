/*
 * Checks the present-mode sharer label: while the sharer's content has not arrived it shows a
 * waiting line, once it has it names the sharer and hides after about five seconds, and showing
 * the toolbar hides it at once. setUp adds user 7 named Ann to the list for instance type 1, marks
 * that user's content not received, hides the toolbar, points the activity's share source at a
 * desktop share with the same 1 and 7, and only then attaches PresentModeFragment. idle advances
 * the main looper by a given time, 50 ms by default, so delayed hides can be stepped through.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.CmmUser
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel.Companion.getShareSourceViewModel
import us.zoom.proguard.ConfLiveDataRegistry
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceSubscription
import us.zoom.proguard.ShareUIManager
import us.zoom.videomeetings.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareInfoLabelTest {
    private lateinit var panel: View

    /**
     * Advances the looper clock, so delayed work runs only once its time is reached.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Looked up on each call so assertions see the view's current state.
     */
    private fun sharing() = panel.findViewById<TextView>(R.id.txtSharingTitle)!!
    private fun waiting() = panel.findViewById<TextView>(R.id.txtMsgWaitingShare)!!

    @Before
    fun presentModeViewerOnAnnsShare() {
        ZmVideoMultiInstHelper.getUserListByInstType(1).addUser(7, CmmUser().apply { screenName = "Ann" })
        ZmShareMultiInstHelper.getInstance().getSettingsByInstType().setShareContentReceived(1, 7, false)
        // The toolbar starts hidden; the second test turns it visible.
        ConfLiveDataRegistry.liveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY).value = false
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The share source is set before the fragment is added, so it applies when the fragment's
        // view is created.
        activity.getShareSourceViewModel().onShareSourceRequiredAutoChanged(
            ShareSourceInfo(ShareSourceSubscription.DesktopShareSubscription(1, 5, 7)))
        idle()
        val fragment = PresentModeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        panel = fragment.requireView()
    }

    @Test
    fun labelWaitsForTheSharerThenShowsWhoSharesAndHidesAfterFiveSeconds() {
        assertEquals("Waiting for Ann to share", waiting().text.toString())
        assertEquals(View.VISIBLE, waiting().visibility)
        assertEquals(View.GONE, sharing().visibility)

        // Marking the content received and then notifying a share status change moves the label
        // from waiting to sharing.
        ZmShareMultiInstHelper.getInstance().getSettingsByInstType().setShareContentReceived(1, 7, true)
        ShareUIManager.getInstance().notifyShareStatusChanged(true)
        idle()
        assertEquals("Ann is sharing", sharing().text.toString())
        assertEquals(View.VISIBLE, sharing().visibility)
        assertEquals(View.GONE, waiting().visibility)

        // At about 4.05 s after the switch the label still shows; after 1.1 s more, about 5.15 s
        // in all, it is gone, so the hide happens between those two times.
        idle(4000)
        assertEquals(View.VISIBLE, sharing().visibility)
        idle(1100)
        assertEquals(View.GONE, sharing().visibility)
    }

    @Test
    fun toolbarShownHidesTheSharerLabel() {
        ZmShareMultiInstHelper.getInstance().getSettingsByInstType().setShareContentReceived(1, 7, true)
        ShareUIManager.getInstance().notifyShareStatusChanged(true)
        idle()
        assertEquals(View.VISIBLE, sharing().visibility)

        // Showing the toolbar through the same live data hides the label without waiting for the
        // timeout.
        ConfLiveDataRegistry.liveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY).value = true
        idle()
        assertEquals(View.GONE, sharing().visibility)
    }
}
