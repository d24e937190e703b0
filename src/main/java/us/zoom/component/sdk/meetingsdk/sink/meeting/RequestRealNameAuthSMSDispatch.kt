/*
 * Captures one SMS request result, its requestID and result code, and forwards them to
 * OnRequestRealNameAuthSMS when invoked with an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RequestRealNameAuthSMSDispatch(private val confInstType: Int, private val roomID: Int, private val requestID: String, private val result: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRequestRealNameAuthSMS(confInstType, roomID, requestID, result)
    }
}
