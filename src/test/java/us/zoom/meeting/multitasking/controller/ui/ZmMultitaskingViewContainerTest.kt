/*
 * Exercises ZmMultitaskingViewContainer through the callback it hands to its MultitaskingContent.
 * The tests use state requests, hiding, a configuration change and soft-input height changes. Each
 * result is checked against layout heights built from the display height and the divider height.
 * The fake Content keeps whatever callback the sheet gives it and records each state it is told
 * about. JUnit makes a new instance for each test method, so every test starts with a fresh
 * activity, sheet and attached content.
 */
package us.zoom.meeting.multitasking.controller.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.Size
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.androidlib.utils.ZmUIUtils
import us.zoom.proguard.MultitaskingContent
import us.zoom.proguard.MultitaskingContentCallback
import us.zoom.proguard.MultitaskingLayoutManager
import us.zoom.proguard.MultitaskingTopBar
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum.FULL_SCREEN
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum.HALF_SCREEN
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum.NONE
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ZmMultitaskingViewContainerTest {
    private class Content : MultitaskingContent {
        var given: MultitaskingContentCallback? = null
        val states = mutableListOf<ZmMultitaskingContainerStateEnum>()
        override fun setCallback(callback: MultitaskingContentCallback?) { given = callback }
        override fun onGetTopbarView(context: Context): MultitaskingTopBar? = null
        override fun notifyContainerStateChanged(state: ZmMultitaskingContainerStateEnum) { states += state }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val sheet = ZmMultitaskingViewContainer(activity).also { activity.setContentView(it) }
    private val content = Content().also { sheet.setIMultitaskingBottomSheet(it) }
    private val screen = ZmUIUtils.getDisplayHeight(activity)
    private val divider = MultitaskingLayoutManager.getInstance().getDividerHeight()

    @Test
    fun sheetIsResizedForHalfAndFullScreenAndSoftInput() {
        val callback = content.given!!
        assertTrue(callback.requestContainerState(HALF_SCREEN))
        // Before any configuration change, a half-screen sheet is the display height minus the
        // divider, for example 780 for an 800 display and a 20 divider.
        assertEquals(screen - divider, sheet.layoutParams.height)
        sheet.handleConfigurationChanged(Configuration(activity.resources.configuration))
        // After a configuration change, the same half-screen sheet takes the whole display height.
        assertEquals(screen, sheet.layoutParams.height)
        assertTrue(callback.requestContainerState(FULL_SCREEN))
        assertEquals(FULL_SCREEN, sheet.getMultitaskingContainerState())
        // Only accepted requests are passed on to the content, in order.
        assertEquals(listOf(HALF_SCREEN, FULL_SCREEN), content.states)
        // NONE cannot be requested through the callback; the request returns false.
        assertFalse(callback.requestContainerState(NONE))

        val contentView = sheet.requireViewById<View>(R.id.bottom_sheet_content_container)
        sheet.onSoftInputHeightChanged(0)
        val closed = contentView.layoutParams.height
        sheet.onSoftInputHeightChanged(300)
        // In full screen, a 300-pixel keyboard takes exactly 300 from the content area's height.
        assertEquals(closed - 300, contentView.layoutParams.height)
        callback.requestContainerState(HALF_SCREEN)
        sheet.onSoftInputHeightChanged(0)
        val halfClosed = contentView.layoutParams.height
        sheet.onSoftInputHeightChanged(300)
        // In half screen, the content loses the keyboard height minus the divider, for example 280
        // for a 300 keyboard and a 20 divider.
        assertEquals(halfClosed - 300 + divider, contentView.layoutParams.height)
    }

    @Test
    fun hidingFirstAfterConfigChangeGivesMeetingUiTheScreenAndDropsContent() {
        content.given!!.requestContainerState(HALF_SCREEN)
        sheet.handleConfigurationChanged(Configuration(activity.resources.configuration))
        content.given!!.requestHide()
        assertTrue(sheet.isNotVisible())
        assertEquals(screen, sheet.layoutParams.height)
        assertEquals(Size(sheet.width, screen), MultitaskingLayoutManager.getInstance().layoutSizeFlow.value)
        // Hiding also detaches the content, whose callback is replaced by null.
        assertNull(content.given)
    }

    @Test
    fun contentSetAfterTheSheetWasDetachedStillGetsACallback() {
        // Swapping in another view and then setting the sheet back detaches the sheet and attaches
        // it again.
        activity.setContentView(View(activity))
        activity.setContentView(sheet)
        val next = Content().also { sheet.setIMultitaskingBottomSheet(it) }
        assertTrue(next.given!!.requestContainerState(HALF_SCREEN))
        assertEquals(listOf(HALF_SCREEN), next.states)
    }
}
