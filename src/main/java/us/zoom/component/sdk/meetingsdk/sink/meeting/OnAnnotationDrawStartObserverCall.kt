/*
 * Stores a conference type and room ID, and calls OnAnnotationDrawStart with them on the
 * MeetingUIObserver it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnAnnotationDrawStartObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnAnnotationDrawStart(confInstType, roomID)
    }
}
