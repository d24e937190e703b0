/* Stand-in for the meeting library's emoji category: its name, label, icon and emojis. */
package us.zoom.androidlib.data.emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiCategory {
    private String name;
    private String label;
    private int iconResource;
    private final List<CommonEmoji> emojis = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getIconResource() { return iconResource; }
    public void setIconResource(int iconResource) { this.iconResource = iconResource; }
    public List<CommonEmoji> getEmojis() { return emojis; }
}
