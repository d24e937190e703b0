/*
 * Records who bound or unbound which user, plus the bound flag, and forwards these unchanged and
 * in constructor order to OnHostBindTelNotification when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class HostBindTelNotificationDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val operatorUserID: Long,
    private val boundUserID: Long,
    private val isBound: Boolean,
) : Function1<MeetingUIObserver, Unit>{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnHostBindTelNotification(confInstType, roomID, operatorUserID, boundUserID, isBound)
    }
}
