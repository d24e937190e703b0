/*
 * Captures which sponsorUserID started a move and its action code, and replays both with
 * confInstType and roomID to OnRecvMoveGRIndication.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RecvMoveGRIndicationDispatch(private val confInstType: Int, private val roomID: Int, private val sponsorUserID: Long, private val action: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRecvMoveGRIndication(confInstType, roomID, sponsorUserID, action)
    }
}
