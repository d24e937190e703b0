/*
 * Stand-in for the meeting root page's controller: a page controller holding the route the root
 * page shows (blank until the meeting scene is asked for); updateRoute records the destination the
 * page reports, a null (no destination) leaves the route as it is.
 */
package us.zoom.component.businessline.meeting.business.controller.root

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.business.page.root.ZmMeetingRootPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.MeetingEventBus

class ZmMeetingRootPageController(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController() {
    private val routeState = MutableStateFlow(ZmMeetingRootPage.getBlankRoute())
    val route: StateFlow<String> = routeState

    fun updateRoute(route: String?) {
        if (route != null) routeState.value = route
    }
}
