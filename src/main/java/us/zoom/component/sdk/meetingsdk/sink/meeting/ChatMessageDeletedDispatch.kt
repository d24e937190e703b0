/*
 * Captures the arguments of a chat-message deletion event and, when invoked on a
 * MeetingUIObserver, replays them through OnChatMessageDeleted in the same order.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ChatMessageDeletedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val msgID: String,
    private val deleteBy: Int
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnChatMessageDeleted(
            confInstType,
            roomID,
            msgID,
            deleteBy
        )
    }

}
