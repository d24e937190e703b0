/*
 * Holds the action code and isOK result of one move confirmation and forwards them to
 * OnRecvMoveGRConfirm on the given observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RecvMoveGRConfirmDispatch(private val confInstType: Int, private val roomID: Int, private val action: Int, private val isOK: Boolean):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRecvMoveGRConfirm(confInstType, roomID, action, isOK)
    }
}
