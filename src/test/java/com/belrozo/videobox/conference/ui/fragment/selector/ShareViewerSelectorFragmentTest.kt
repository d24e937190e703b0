/*
 * Checks which child ShareViewerSelectorFragment puts in chosenViewContainer as the activity's
 * share-source view model reports a new desktop-share subscription. Present mode is switched on or
 * off before each report.
 */
package com.belrozo.videobox.conference.ui.fragment.selector

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel.Companion.getShareSourceViewModel
import us.zoom.proguard.NormalShareFragment
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceSubscription
import us.zoom.videomeetings.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareViewerSelectorFragmentTest {
    /**
     * Runs main-looper work due within 50 ms, so posted fragment transactions and observers
     * settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun selectorAddsTheViewerThatTheSelectedShareNeeds() {
        val settings = ZmShareMultiInstHelper.getInstance().getSettingsByInstType()
        settings.setPresentModeOn(1, false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val selector = ShareViewerSelectorFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, selector).commitNow()
        idle()
        fun shown() = selector.childFragmentManager.findFragmentById(R.id.chosenViewContainer)
        // No viewer is added before any share source is reported.
        assertNull(shown())

        val sources = activity.getShareSourceViewModel()
        // With present mode off, the subscription gets the normal share viewer.
        sources.onShareSourceRequiredAutoChanged(ShareSourceInfo(ShareSourceSubscription.DesktopShareSubscription(1, 5, 7)))
        idle()
        assertTrue(shown() is NormalShareFragment)

        settings.setPresentModeOn(1, true)
        // With present mode on, a different subscription brings in PresentModeFragment; the count
        // of one below shows it replaced the old viewer instead of joining it.
        sources.onShareSourceRequiredAutoChanged(ShareSourceInfo(ShareSourceSubscription.DesktopShareSubscription(1, 6, 8)))
        idle()
        assertTrue(shown() is PresentModeFragment)
        assertEquals(1, selector.childFragmentManager.fragments.size)

        settings.setPresentModeOn(1, false)
        // Switching back restores the normal viewer, still as the only child.
        sources.onShareSourceRequiredAutoChanged(ShareSourceInfo(ShareSourceSubscription.DesktopShareSubscription(1, 5, 7)))
        idle()
        assertTrue(shown() is NormalShareFragment)
        assertEquals(1, selector.childFragmentManager.fragments.size)
    }
}
