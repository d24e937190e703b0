/*
 * Follows a share-list refresh from ShareSourceDataSource's subscriber to ShareSourceViewModel.
 * The brief list stored in ShareSourceRepository2 becomes ShareSourceInfo entries in the view
 * model, and the first entry becomes the display source. synchronizeSpecificShareSource later
 * switches the display source to a given entry.
 */
package us.zoom.meeting.sharesource.helper

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel
import us.zoom.proguard.ShareInstTypeProvider
import us.zoom.proguard.ShareRefreshReason
import us.zoom.proguard.ShareSourceBriefInfo
import us.zoom.proguard.ShareSourceBriefInfoList
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceRepository2
import us.zoom.proguard.ShareSourceSubscription

@RunWith(RobolectricTestRunner::class)
class ShareSourceSubscriptionHandlerTest {
    @Test
    fun refreshedListAndSynchronizedSourceReachTheViewModel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = ShareSourceViewModel.getInstance(activity)
        val handler = ShareSourceDataSource.subscriber
        // The subscriber comes from ShareSourceDataSource rather than being built here, so it is
        // reset first to drop any earlier state.
        handler.resetShareSourceSubscriptionHelper()
        // Instance type 1 is made current and its share session is marked completed, matching the
        // type under which the brief list is stored.
        ShareInstTypeProvider.instType = 1
        ZmShareMultiInstHelper.getInstance().settingsByInstType.setShareSessionCompleted(1, true)
        // Engine order: desktop of user 5, whiteboard of user 6, an unknown category.
        ShareSourceRepository2.setShareSourceBriefInfoList(1, ShareSourceBriefInfoList(listOf(
            ShareSourceBriefInfo(1, 5L), ShareSourceBriefInfo(2, 6L), ShareSourceBriefInfo(9, 7L))))
        // Category 9 yields no entry, so the expected list holds only these two sources, in stored
        // order.
        val desktop = ShareSourceInfo(ShareSourceSubscription.DesktopShareSubscription(1, 5L, 5L))
        val whiteboard = ShareSourceInfo(ShareSourceSubscription.WhiteboardShareSubscription(1, 6L, 6L))

        handler.refreshShareSourceList(ShareRefreshReason.ShareRefreshReasonType)
        // Idling the main looper runs the posted work, so the flows hold their results when they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(desktop, whiteboard), vm.shareSubscriptionListFlow.value?.infos)
        assertEquals(desktop, vm.displayShareSourceStateFlow.value)

        handler.synchronizeSpecificShareSource(whiteboard)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(whiteboard, vm.displayShareSourceStateFlow.value)
    }
}
