/*
 * Delivers a received privilege request to OnRequestLocalLiveStreamPrivilegeReceived; paramBytes
 * is kept as given, so each invocation passes the same array.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RequestLocalLiveStreamPrivilegeDispatch(private val confInstType: Int, private val roomID: Int, private val paramBytes: ByteArray):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRequestLocalLiveStreamPrivilegeReceived(confInstType, roomID, paramBytes)
    }
}
