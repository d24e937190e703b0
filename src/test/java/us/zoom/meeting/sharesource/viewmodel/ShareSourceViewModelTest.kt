/*
 * Checks that ShareSourceViewModel.getInstance returns the same view model on repeated calls for
 * one activity. A source marked as required through RequiredChanged becomes the display source
 * once a RequiredRefresh intent is handled.
 */
package us.zoom.meeting.sharesource.viewmodel

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceRefreshIntent
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.ShareSourceSubscription

@RunWith(RobolectricTestRunner::class)
class ShareSourceViewModelTest {
    @Test
    fun requiredSourceIsDisplayedAfterRefreshIntent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = ShareSourceViewModel.getInstance(activity)
        assertSame(vm, ShareSourceViewModel.getInstance(activity))
        val whiteboard = ShareSourceInfo(ShareSourceSubscription.WhiteboardShareSubscription(2, 7L, 7L))
        vm.sendIntent(ShareSourceStatusIntent.RequiredChanged(whiteboard))
        vm.sendIntent(ShareSourceRefreshIntent.RequiredRefresh)
        // Idling the main looper runs any work the intents posted before the display flow is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(whiteboard, vm.displayShareSourceStateFlow.value)
    }
}
