/*
 * Holds the meeting component's shared objects. Each one is created on first access through lazy
 * and then reused for the life of the container. A single main-dispatcher coroutine scope and a
 * single event bus are built once and passed to the meeting controller, the lifecycle manager and
 * the page controllers. All of them therefore publish and collect on the same event streams. The
 * context and settings are looked up again on every read, but the objects built from them keep the
 * values that were current when those objects were first created.
 */
package us.zoom.component.businessline.meeting.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.component.businessline.meeting.ZmMeetingCtrl
import us.zoom.component.businessline.meeting.business.controller.ZmMeetingTipPageController
import us.zoom.component.businessline.meeting.business.controller.root.ZmMeetingRootPageController
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus
import us.zoom.component.businessline.meeting.lifecycle.ZmMeetingLifecycleMgr
import us.zoom.proguard.AlertPageController
import us.zoom.proguard.AslSceneConfig
import us.zoom.proguard.BlankPageConfig
import us.zoom.proguard.ControlPageController
import us.zoom.proguard.DriverSceneConfig
import us.zoom.proguard.GallerySceneConfig
import us.zoom.proguard.InstInfo
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingConfigs
import us.zoom.proguard.MeetingController
import us.zoom.proguard.MeetingEventBus
import us.zoom.proguard.MeetingSceneController
import us.zoom.proguard.MeetingSettings
import us.zoom.proguard.MeetingServiceLocator
import us.zoom.proguard.PopupPageController
import us.zoom.proguard.PrimarySceneConfig
import us.zoom.proguard.StatusQuerier
import us.zoom.proguard.StatusQuerierImpl

class ZmMeetingDIContainer {
    companion object {
        private const val logTag = "ZmMeetingDIContainer"
    }

    /**
     * MainScope pairs a supervisor job with the main dispatcher, so one failing child does not
     * cancel its siblings. Cancelling this scope stops every coroutine launched by meetingCtrl and
     * lifecycleMgr.
     */
    val mainScope: CoroutineScope by lazy { MainScope() }

    val context: Context
        get() = MeetingServiceLocator.getContext()

    val eventBus: MeetingEventBus by lazy { ZmMeetingEventBus() }

    val settings: MeetingSettings
        get() = MeetingConfigs.getSettings()

    /**
     * Reading this property also creates mainScope if it does not exist yet, and passes in the
     * context and settings as they are at this first access.
     */
    val meetingCtrl: MeetingController by lazy {
        ZmMeetingCtrl(
            context,
            mainScope,
            MeetingConfigs.getMeetingCtrlConfig(),
            MeetingConfigs.getMeetingCtrlService(),
            settings
        )
    }

    val lifecycleMgr: LifecycleManager by lazy { ZmMeetingLifecycleMgr(context, mainScope, eventBus) }

    val statusQuerier: StatusQuerier by lazy { StatusQuerierImpl() }

    val instInfo by lazy { InstInfo() }

    val rootPageCtrl by lazy {
        ZmMeetingRootPageController(eventBus, context)
    }

    val controlPageCtrl by lazy {
        ControlPageController(eventBus, context)
    }

    val tipPageCtrl by lazy {
        // Depends on lifecycleMgr, so reading this first also builds the lifecycle manager, along
        // with mainScope and eventBus if they are not built yet.
        ZmMeetingTipPageController(lifecycleMgr, eventBus, context)
    }

    val popupPageCtrl by lazy {
        PopupPageController(eventBus, context)
    }

    val alertPageCtrl by lazy {
        AlertPageController(eventBus, context)
    }

    val blankPageCtrl by lazy {
        BlankPageConfig(context)
    }

    val meetingScenePageCtrl by lazy {
        MeetingSceneController(eventBus, context)
    }

    val driverPageCtrl by lazy {
        DriverSceneConfig(
            eventBus,
            context,
        )
    }

    val primaryPageCtrl by lazy {
        PrimarySceneConfig(
            eventBus,
            context,
        )
    }

    val aslPageCtrl by lazy {
        AslSceneConfig(
            eventBus,
            context,
        )
    }

    val galleryPageCtrl by lazy {
        GallerySceneConfig(eventBus, context)
    }
}
