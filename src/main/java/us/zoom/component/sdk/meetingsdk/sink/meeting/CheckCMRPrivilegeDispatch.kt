/*
 * Holds the eight values of a CMR privilege check and passes them, in constructor order, to
 * OnCheckCMRPrivilege of the MeetingUIObserver it is invoked with; its fields are read-only, so
 * one instance can be reused across observers.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class CheckCMRPrivilegeDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Int,
    private val hasCMREdit: Boolean,
    private val detailLink: String,
    private val isOverUsed: Boolean,
    private val latestOverusedDate: Long,
    private val gracePeriodDate: Long
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnCheckCMRPrivilege(
            confInstType, roomID, result, hasCMREdit, detailLink,
            isOverUsed, latestOverusedDate, gracePeriodDate
        )
    }

}
