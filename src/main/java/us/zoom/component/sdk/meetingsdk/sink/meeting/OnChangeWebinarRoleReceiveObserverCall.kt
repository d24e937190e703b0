/*
 * Holds the isPromote flag of a webinar role change. When invoked, it forwards the flag, with the
 * conference type and room ID, to OnChangeWebinarRoleReceive.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnChangeWebinarRoleReceiveObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val isPromote: Boolean
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnChangeWebinarRoleReceive(confInstType, roomID, isPromote)
    }
}
