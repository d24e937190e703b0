/*
 * Holds a user ID and its verifyError code and, on each invocation, passes them with conference
 * type and room to OnIdpVerifyResult.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class IdpVerifyResultDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val userID: Long,
    private val verifyError: Int,
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnIdpVerifyResult(confInstType, roomID, userID, verifyError)
    }
}
