/*
 * Forwards two arrays, emojis and counts, with conference type and room to
 * OnEmojiReactionReceivedInWebinar; both are passed by reference, so later changes to either array
 * are visible to the observer.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class EmojiReactionReceivedInWebinarDispatch(
    private val confInstType: Int,
    private val roomID: Int,
    private val emojis: Array<out String>,
    private val counts: IntArray
) : Function1<MeetingUIObserver, Unit> {
    override fun invoke(observer: MeetingUIObserver) {
        observer.OnEmojiReactionReceivedInWebinar(confInstType,roomID,emojis,counts)
    }

}
