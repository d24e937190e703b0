/*
 * Forwards a webinar registration event to an observer along with the needApproval flag, reusing
 * the values fixed at construction for every invocation.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnWebinarNeedRegisterDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val needApproval: Boolean,
) : Function1<MeetingUIObserver, Unit> {

    override fun invoke(observer: MeetingUIObserver) {
        observer.OnWebinarNeedRegister(confInstType, roomID, needApproval)
    }
}
