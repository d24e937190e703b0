/*
 * Captures the eight values of one room-system invite result and replays them, in constructor
 * order, to OnPTInviteRoomSystemResult on whichever observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class PTInviteRoomSystemResultDispatch(private val confInstType: Int, private val roomID: Int, private val result: Boolean, private val name: String, private val ip: String, private val e164num: String, private val type: Int, private val encryptedType: Int):Function1<MeetingUIObserver, Unit>
{
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnPTInviteRoomSystemResult(confInstType, roomID, result, name, ip, e164num, type, encryptedType)
    }
}
