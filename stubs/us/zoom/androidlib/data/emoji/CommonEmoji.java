/* Stand-in for the meeting library's emoji entry: its name, key and the text it puts out, with the fields the emoji config fills (category, order, shortname, skin-tone and gender variants); one it cannot show is illegal. */
package us.zoom.androidlib.data.emoji;

import java.util.ArrayList;
import java.util.List;

public class CommonEmoji {
    private String name;
    private String key;
    private String output;
    private String category;
    private int order;
    private String shortName;
    private String diversity;
    private List<String> diversities;
    private List<String> genders;
    private List<String> matches;
    private CommonEmoji manEmoji;
    private CommonEmoji womanEmoji;
    private final List<CommonEmoji> diversityEmojis = new ArrayList<>();

    public CommonEmoji() {
    }

    public CommonEmoji(String name, String key, String output) {
        this.name = name;
        this.key = key;
        this.output = output;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getOutput() { return output; }
    public void setOutput(String output) { this.output = output; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getDiversity() { return diversity; }
    public void setDiversity(String diversity) { this.diversity = diversity; }
    public List<String> getDiversities() { return diversities; }
    public void setDiversities(List<String> diversities) { this.diversities = diversities; }
    public List<String> getGenders() { return genders; }
    public void setGenders(List<String> genders) { this.genders = genders; }
    public List<String> getMatches() { return matches; }
    public void setMatches(List<String> matches) { this.matches = matches; }
    public CommonEmoji getManEmoji() { return manEmoji; }
    public void setManEmoji(CommonEmoji manEmoji) { this.manEmoji = manEmoji; }
    public CommonEmoji getWomanEmoji() { return womanEmoji; }
    public void setWomanEmoji(CommonEmoji womanEmoji) { this.womanEmoji = womanEmoji; }
    public List<CommonEmoji> getDiversityEmojis() { return diversityEmojis; }
    public void addDiversityEmoji(CommonEmoji emoji) { diversityEmojis.add(emoji); }

    public boolean isIllegal() {
        return output == null || output.isEmpty();
    }
}
