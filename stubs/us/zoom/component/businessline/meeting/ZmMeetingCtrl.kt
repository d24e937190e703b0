/*
 * Stand-in for the meeting controller (the engine behind it is native and not here): built by
 * ZmMeetingDIContainer with the meeting's configs; its companion gives the meeting service's
 * command codes (the "commandType" extra).
 */
package us.zoom.component.businessline.meeting

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.MeetingConfigs
import us.zoom.proguard.MeetingController
import us.zoom.proguard.MeetingSettings

class ZmMeetingCtrl(
    val context: Context,
    val scope: CoroutineScope,
    val config: MeetingConfigs.CtrlConfig,
    val service: MeetingConfigs.CtrlService,
    val settings: MeetingSettings
) : MeetingController {
    companion object {
        @JvmStatic fun getDoInit() = 1
        @JvmStatic fun getRelease() = 2
        @JvmStatic fun getReserved1() = 3
        @JvmStatic fun getReserved2() = 4
        @JvmStatic fun getMediaProjectionStart() = 5
        @JvmStatic fun getMediaProjectionStop() = 6
        @JvmStatic fun getMicrophoneAdd() = 7
        @JvmStatic fun getMicrophoneAddAlt() = 8
        @JvmStatic fun getConnectedDeviceStart() = 9
        @JvmStatic fun getConnectedDeviceStop() = 10
    }
}
