/*
 * Stand-ins for the meeting's scene page controllers (ASL, gallery, driver, primary, speaker): each
 * is a page controller bound to its event bus and context, with the base controller's lifecycle
 * and nothing of its own (the primary scene also holds its route).
 */
package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmPrimaryScenePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController

class AslSceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class GallerySceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class DriverSceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class PrimarySceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController() {
    /** The route the primary scene is asked to show; updateCurrentRoute records the one it shows (null: none). */
    private val routeState = MutableStateFlow(ZmPrimaryScenePage.getRoute())
    val routeFlow: StateFlow<String> = routeState
    var currentRoute: String? = null
        private set

    fun updateCurrentRoute(route: String?) {
        currentRoute = route
    }
}
class SpeakerPageController(val eventBus: ISpeakerEventBus, override val context: Context) : ZmAbsComposePageController()
