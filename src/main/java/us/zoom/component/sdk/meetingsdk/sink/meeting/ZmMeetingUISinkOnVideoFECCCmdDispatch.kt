/*
 * Packages a nine-argument video command event so it can be handed to observers as a plain
 * function.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnVideoFECCCmdDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val command: Int,
    private val commander: Long,
    private val executive: Long,
    private val receiver: Long,
    private val cameraIndex: Long,
    private val reason: Int,
    private val userInfo: Long,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        // Arguments must stay in constructor order, and four Long parameters sit side by side, so
        // swapping any two of them would still compile.
        observer.OnVideoFECCCmd(confInstType, roomID, command, commander, executive, receiver, cameraIndex, reason, userInfo)
    }
}
