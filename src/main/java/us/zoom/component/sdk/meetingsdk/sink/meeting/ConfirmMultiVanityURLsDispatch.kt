/*
 * Carries only a conference type and room and, when invoked, passes both to the observer's
 * OnConfirmMultiVanityURLs; no other data travels.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ConfirmMultiVanityURLsDispatch(
    private val confInstType: Int,
    private val roomID: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnConfirmMultiVanityURLs(confInstType, roomID)
    }

}
