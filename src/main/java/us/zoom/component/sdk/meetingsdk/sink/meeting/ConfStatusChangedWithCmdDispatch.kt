/*
 * Carries a command code and a Long result to the four-argument OnConfStatusChanged overload,
 * which Kotlin selects by argument count and types rather than the eStatus form.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ConfStatusChangedWithCmdDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val cmd: Int,
    private val ret: Long
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnConfStatusChanged(confInstType, roomID, cmd, ret)
    }

}
