/*
 * Stores the ten fields of one chat message and delivers them through NotifyChatMessageReceived
 * when invoked with a MeetingUIObserver. Because it is a Function1, one instance can be applied to
 * several observers in turn, each receiving the same values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class NotifyChatMessageReceivedObserverCall(
    private val confInstType: Int,
    private val roomID: Int,
    private val isSelfSend: Boolean,
    private val msgID: String,
    private val sender: Long,
    private val senderDisplayName: String,
    private val receiver: Long,
    private val receiverDisplayName: String,
    private val content: String,
    private val time: Long
) : Function1<MeetingUIObserver, Unit> {
    /**
     * The arguments must follow the observer method's parameter order exactly. Sender and receiver
     * are both Long, so swapping them would still compile.
     */
    override fun invoke(observer: MeetingUIObserver) {
        observer.NotifyChatMessageReceived(
            confInstType,
            roomID,
            isSelfSend,
            msgID,
            sender,
            senderDisplayName,
            receiver,
            receiverDisplayName,
            content,
            time
        )
    }
}
