/*
 * Carries one emoji reaction, made of the sender's Long ID and the emoji text, and hands it with
 * conference type and room to OnEmojiReactionReceived.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class EmojiReactionReceivedDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderID: Long,
    private val emojiContent: String
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnEmojiReactionReceived(confInstType,roomID,senderID,emojiContent)
    }

}
