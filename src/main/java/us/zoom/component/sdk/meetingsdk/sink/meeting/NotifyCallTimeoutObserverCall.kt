/*
 * Stores a conference type and room ID, and passes them to NotifyCallTimeout on whichever
 * MeetingUIObserver it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class NotifyCallTimeoutObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.NotifyCallTimeout(confInstType, roomID)
    }
}
