/*
 * Plain stand-ins for the meeting core's contracts and holders that ZmMeetingDIContainer builds
 * (the meeting engine is native and not here): the controller, lifecycle and status contracts,
 * the configs and settings, and the control/popup/alert/blank/scene page controllers, which have
 * the base page controller's lifecycle and nothing of their own.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController

interface MeetingController
interface LifecycleManager
interface StatusQuerier
class StatusQuerierImpl : StatusQuerier
class InstInfo
class MeetingSettings

object MeetingConfigs {
    class CtrlConfig
    class CtrlService

    private val settings = MeetingSettings()
    fun getSettings() = settings
    fun getMeetingCtrlConfig() = CtrlConfig()
    fun getMeetingCtrlService() = CtrlService()
}

class ControlPageController(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class PopupPageController(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class AlertPageController(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class MeetingSceneController(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class BlankPageConfig(override val context: Context) : ZmAbsComposePageController()
