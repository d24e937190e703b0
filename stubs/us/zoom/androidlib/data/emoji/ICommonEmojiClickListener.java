/* Stand-in for the meeting library's emoji click callback. */
package us.zoom.androidlib.data.emoji;

public interface ICommonEmojiClickListener {
    void onCommonEmojiClick(CommonEmoji emoji);

    void onZoomEmojiClick(EmojiIndex emojiIndex);
}
