/*
 * Holds the outcome of a URL request, a success flag and destURL, and forwards both unchanged to
 * OnRequestCTAUrlResult on the observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RequestCTAUrlResultDispatch(private val confInstType: Int, private val roomID: Int, private val success: Boolean, private val destURL: String):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRequestCTAUrlResult(confInstType, roomID, success, destURL)
    }
}
