/*
 * Holds an external URL string with its conference type and room and, when invoked, passes it
 * unchanged to OnJumpToExternalURL without checking it.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class JumpToExternalURLDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val externalURL: String,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnJumpToExternalURL(confInstType, roomID, externalURL)
    }
}
