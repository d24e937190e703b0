/* Stand-in for the meeting service's command codes (the "commandType" extra). */
package us.zoom.component.businessline.meeting

object ZmMeetingCtrl {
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
