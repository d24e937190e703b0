/*
 * Bundles one batch user status change, made up of a command code and four arrays. When invoked
 * with a MeetingUIObserver, it forwards them to OnBatchUserStatusChanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class OnBatchUserStatusChangedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val userCMD: Int,
    private val userIDArray: LongArray,
    private val uniqueUserIDArray: LongArray,
    private val userActionArray: IntArray,
    private val isMyselfArray: BooleanArray
) : Function1<MeetingUIObserver, Unit> {
    /**
     * The arrays are passed on as given. Nothing here checks that their lengths match, and an
     * empty array is forwarded unchanged.
     */
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnBatchUserStatusChanged(
            confInstType, roomID, userCMD, userIDArray, uniqueUserIDArray, userActionArray, isMyselfArray
        )
    }
}
