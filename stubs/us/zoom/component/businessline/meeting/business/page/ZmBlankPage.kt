/* Stand-in for the meeting's blank page: a page with its controller's lifecycle that shows nothing. */
package us.zoom.component.businessline.meeting.business.page

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.BlankPageConfig
import us.zoom.proguard.PageHost

class ZmBlankPage(controller: BlankPageConfig, host: PageHost, parent: ZmAbsComposePage?) :
    ZmAbsComposePage(controller, host, parent)
