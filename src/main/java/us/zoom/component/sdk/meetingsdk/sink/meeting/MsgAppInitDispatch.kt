/*
 * Carries just conference type and room, and invoking it calls OnMsgAppInit on the given observer
 * with those two values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class MsgAppInitDispatch(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnMsgAppInit(confInstType, roomID)
    }
}
