/*
 * Notifies a MeetingUIObserver through OnConnectingMMR, passing only the stored conference type
 * and room ID.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ConnectingMMRDispatch(
    private val confInstType: Int,
    private val roomID: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnConnectingMMR(confInstType,roomID)
    }
}
