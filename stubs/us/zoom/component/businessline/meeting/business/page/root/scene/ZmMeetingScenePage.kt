/*
 * Stand-in for the meeting scene page: the root page's scene route, showing the primary scene
 * (whose controller comes from the meeting's DI container) as its one child.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.runtime.Composable
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.MeetingSceneController
import us.zoom.proguard.MeetingServiceLocator
import us.zoom.proguard.PageHost

class ZmMeetingScenePage(controller: MeetingSceneController, host: PageHost, parent: ZmAbsComposePage?) :
    ZmAbsComposePage(controller, host, parent) {
    private val primary = ZmPrimaryScenePage(MeetingServiceLocator.serviceProvider().primaryPageCtrl, host, this)

    init {
        children = mapOf(ZmPrimaryScenePage.getRoute() to primary)
        child = primary
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        primary.MainPage()
    }
}
