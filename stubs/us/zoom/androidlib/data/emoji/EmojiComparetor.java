/* Stand-in for the meeting library's emoji order: by the config's order value. */
package us.zoom.androidlib.data.emoji;

import java.util.Comparator;

public class EmojiComparetor implements Comparator<CommonEmoji> {
    @Override
    public int compare(CommonEmoji a, CommonEmoji b) {
        return Integer.compare(a.getOrder(), b.getOrder());
    }
}
