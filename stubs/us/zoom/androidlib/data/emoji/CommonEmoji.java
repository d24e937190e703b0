/* Stand-in for the meeting library's emoji entry: its name, key and the text it puts out; one it cannot show is illegal. */
package us.zoom.androidlib.data.emoji;

public class CommonEmoji {
    private final String name;
    private final String key;
    private final String output;

    public CommonEmoji(String name, String key, String output) {
        this.name = name;
        this.key = key;
        this.output = output;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getOutput() {
        return output;
    }

    public boolean isIllegal() {
        return output == null || output.isEmpty();
    }
}
