/*
 * Draws a full-screen box with a status tip pinned to its top edge whenever the controller's tip
 * state carries a string resource id, and draws nothing otherwise. The state is collected with
 * lifecycle awareness, so each new tip state recomposes the page while its lifecycle is at least
 * started.
 */
package us.zoom.component.businessline.meeting.business.page

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.business.controller.ZmMeetingTipPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.proguard.PageHost
import us.zoom.uinova.compose.ZmBaseTip

class ZmMeetingTipPage(
    controller: ZmMeetingTipPageController,
    host: PageHost,
    parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmMeetingTipPage"
    }

    /**
     * Keeps the concrete controller type so that tipState is reachable; the same object is also
     * handed to the base page.
     */
    private val controller: ZmMeetingTipPageController = controller

    @Composable
    override fun MainPage() {
        super.MainPage()
        Box(modifier = Modifier.fillMaxSize()) {
            val tipState = controller.tipState.collectAsStateWithLifecycle().value
            // A null messageRes hides the tip entirely instead of showing an empty one.
            tipState.messageRes?.let {
                MeetingStatusTip(
                    Modifier.fillMaxWidth().align(Alignment.TopCenter),
                    messageRes = it,
                )
            }
        }
    }

    @Composable
    private fun MeetingStatusTip(modifier: Modifier = Modifier, @StringRes messageRes: Int) {
        // Colors come from the current theme composition local, so the tip follows theme changes.
        ZmBaseTip(
            modifier = modifier,
            message = stringResource(id = messageRes),
            containerColor = LocalZMPrismColors.current.background,
            textColor = LocalZMPrismColors.current.textPrimary
        ) { }
    }
}
