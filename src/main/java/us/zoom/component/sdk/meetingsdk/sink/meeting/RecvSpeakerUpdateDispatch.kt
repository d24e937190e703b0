/*
 * Carries one speaker update, the speakerID string and updateAction code, to
 * OnRecvSpeakerUpdateMessage whenever it is invoked with an observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class RecvSpeakerUpdateDispatch(private val confInstType: Int, private val roomID: Int, private val speakerID: String, private val updateAction: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnRecvSpeakerUpdateMessage(confInstType, roomID, speakerID, updateAction)
    }
}
