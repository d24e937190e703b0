/*
 * Keeps a received live URL with its confInstType and roomID and delivers them to OnReceiveLiveURL
 * each time it is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ReceiveLiveURLDispatch(private val confInstType: Int, private val roomID: Int, private val liveURL: String):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnReceiveLiveURL(confInstType, roomID, liveURL)
    }
}
