/*
 * Holds the outcome of a resource URL request, a success flag and destURL, and passes both
 * unchanged to OnRequestResourceUrlResult on the given observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RequestResourceUrlResultDispatch(private val confInstType: Int, private val roomID: Int, private val success: Boolean, private val destURL: String):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRequestResourceUrlResult(confInstType, roomID, success, destURL)
    }
}
