/*
 * Stores the status of one compliant-call change and, as a Function1, forwards it with
 * confInstType and roomID to OnPbxCompliantMeetingCallStatusChanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class PbxCompliantCallStatusDispatch(private val confInstType: Int, private val roomID: Int, private val status: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnPbxCompliantMeetingCallStatusChanged(confInstType, roomID, status)
    }
}
