/*
 * Holds the renderInfo handle, eRunType and device ID of a started video device, and forwards all
 * five values in order to OnMyVideoDeviceRunStarted when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class MyVideoDeviceRunStartedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val renderInfo: Long,
    private val eRunType: Int,
    private val deviceID: String,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnMyVideoDeviceRunStarted(confInstType, roomID, renderInfo, eRunType, deviceID)
    }
}
