/*
 * Stand-in for the meeting tip page's controller: a page controller whose tip state (the string of
 * the status tip to show, or none) is set by the meeting side and read by ZmMeetingTipPage.
 */
package us.zoom.component.businessline.meeting.business.controller

import android.content.Context
import androidx.annotation.StringRes
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingEventBus

class ZmMeetingTipPageController(
    val lifecycleMgr: LifecycleManager,
    val eventBus: MeetingEventBus,
    override val context: Context
) : ZmAbsComposePageController() {
    class TipState(@StringRes val messageRes: Int? = null)

    val tipState = MutableStateFlow(TipState())
}
