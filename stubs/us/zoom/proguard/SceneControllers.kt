/*
 * Stand-ins for the meeting's scene page controllers (ASL, gallery, driver, primary, speaker): each
 * is a page controller bound to its event bus and context, with the base controller's lifecycle
 * and nothing of its own.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController

class AslSceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class GallerySceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class DriverSceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class PrimarySceneConfig(val eventBus: MeetingEventBus, override val context: Context) : ZmAbsComposePageController()
class SpeakerPageController(val eventBus: ISpeakerEventBus, override val context: Context) : ZmAbsComposePageController()
