/*
 * Holds the success flag of a backsplash download. When invoked, it passes the flag, with the
 * conference type and room ID, to OnBacksplashDownloadResult.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnBacksplashDownloadResultObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val success: Boolean
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnBacksplashDownloadResult(confInstType, roomID, success)
    }
}
