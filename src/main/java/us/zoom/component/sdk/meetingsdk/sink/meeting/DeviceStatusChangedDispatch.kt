/*
 * Forwards a command code and an Int result, with conference type and room, to
 * OnDeviceStatusChanged on the observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class DeviceStatusChangedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val cmd: Int,
    private val ret: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnDeviceStatusChanged(
            confInstType, roomID, cmd,
            ret
        )
    }
}
