/*
 * Carries one update for the item named by ctaID, with its updateAction code, to
 * OnRecvCTAUpdateMessage when invoked with an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RecvCTAUpdateDispatch(private val confInstType: Int, private val roomID: Int, private val ctaID: String, private val updateAction: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRecvCTAUpdateMessage(confInstType, roomID, ctaID, updateAction)
    }
}
