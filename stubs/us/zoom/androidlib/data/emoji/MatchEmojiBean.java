/* Stand-in for the meeting library's emoji match entry: the emojis that start with one char, by their text, and the longest such text. */
package us.zoom.androidlib.data.emoji;

import java.util.HashMap;
import java.util.Map;

public class MatchEmojiBean {
    public final Map<String, CommonEmoji> emojis = new HashMap<>();
    public int emojiMaxLength;
}
