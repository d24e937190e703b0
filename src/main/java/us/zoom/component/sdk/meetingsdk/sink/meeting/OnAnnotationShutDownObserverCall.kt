/*
 * Holds a Long renderInfo value for an annotation shutdown. When invoked, it forwards that value,
 * with the conference type and room ID, to OnAnnotationShutDown.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnAnnotationShutDownObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val renderInfo: Long
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnAnnotationShutDown(confInstType, roomID, renderInfo)
    }
}
