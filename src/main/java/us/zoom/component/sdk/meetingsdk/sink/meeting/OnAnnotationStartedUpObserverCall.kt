/*
 * Stores the isMyselfAnnotation flag and a Long renderInfo value. When invoked with a
 * MeetingUIObserver, it passes both, with the conference type and room ID, to
 * OnAnnotationStartedUp.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnAnnotationStartedUpObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val isMyselfAnnotation: Boolean,
    private val renderInfo: Long
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnAnnotationStartedUp(confInstType, roomID, isMyselfAnnotation, renderInfo)
    }
}
