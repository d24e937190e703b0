/*
 * Loads an emoji set from a directory that the subclass supplies through getCommonEmojiDir, and
 * offers lookups over it. parseEmojiPackage only extracts a zip into that directory.
 * parseConfigFile then reads common_emoji.json into CommonEmoji entries and links their gender and
 * skin-tone variants; it also groups base entries into categories from common_emoji_category.json
 * and loads the bundled TTF typeface. Emoji parsing must come before category parsing, because
 * categories are filled from the entries already loaded. The shortname and unicode maps are
 * static, so every instance shares them, and neither they nor the first-character match index are
 * cleared between parses.
 */
package us.zoom.androidlib.data.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import us.zoom.proguard.ZmLog;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class BaseEmojiParseHandler {
    private final static String TAG = "EmojiParseHandler";
    protected static final String EMOJI_ONE_PATH="emoji_one_path";
    /**
     * Group 1 is the name between the colons, made of word characters, '-' and '+'; for
     * ":thumbs_up:" it is "thumbs_up".
     */
    private static final Pattern SHORTNAME_PATTERN = Pattern.compile(":([-+\\w]+):"); //:shortname:
    /**
     * The first two classes are surrogate pairs, which Java regex treats as code points, so
     * together they cover U+1F000 to U+1F7FF; the third class covers U+2600 to U+27FF.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE |
                    Pattern.CASE_INSENSITIVE);
    /**
     * Keys are config shortnames as stored, which shortnameToUnicode looks up with their colons; a
     * later entry with the same shortname or output overwrites an earlier one.
     */
    private static final HashMap<String, String> mShortNameToUnicode = new HashMap<>();
    private static final HashMap<String, String> mUnicodeToShortName = new HashMap<>();

    /**
     * Kept in category-file order; each category's emoji list is sorted with EmojiComparetor.
     */
    protected List<EmojiCategory> mEmojiCategories = new ArrayList<>();
    /**
     * Keyed by the top-level keys of common_emoji.json and holding every entry, variants included;
     * gender and diversity lists refer to other entries by these keys.
     */
    private Map<String, CommonEmoji> mEmojiOneUnicodes = new HashMap<>();
    /**
     * Maps the first UTF-16 unit of each decoded default match to a bean listing all matches that
     * start with it, plus the longest such length in chars; for astral emojis that unit is the
     * high surrogate, so many emojis share one bean.
     */
    private Map<Character, MatchEmojiBean> mMatchedEmojiOneUnicodes = new HashMap<>();
    /**
     * Set only when the TTF loads, and isEmojiInstalled reports whether it is non-null.
     */
    private Typeface mEmojiTypeface;


    private File getCommonEmojiCategoryConfFile() {
        File emojiDir = getCommonEmojiDir();
        return new File(emojiDir, "common_emoji_category.json");
    }

    private File getCommonEmojiConfFile() {
        File emojiDir = getCommonEmojiDir();
        return new File(emojiDir, "common_emoji.json");
    }

    /**
     * Returns null when the directory or the TTF is missing; a plain file sitting at the directory
     * path is deleted, and null is returned for this call.
     */
    private String getCommonEmojiTTFPath() {
        String path = null;
        File emojiDir = getCommonEmojiDir();
        if (emojiDir.exists()) {
            if (!emojiDir.isDirectory()) {
                emojiDir.delete();
            } else {
                File ttfFile = new File(emojiDir, "emojione_android.ttf");
                if (ttfFile.exists()) {
                    path = ttfFile.getAbsolutePath();
                }
            }
        }
        return path;
    }


    //parse emoji category configurations
    private void parseEmojiCategoryConfig(Context context) {
        JsonParser gson = new JsonParser();
        Map<String, EmojiCategory> emojiCategoryMap = new HashMap<>();
        File configFile = getCommonEmojiCategoryConfFile();
        if (!configFile.exists()) {
            return;
        }

        try (Reader reader = new InputStreamReader(new FileInputStream(configFile))) {
            JsonElement element = gson.parse(reader);

            JsonArray jsonArray = element.getAsJsonArray();

            if (context != null) {
                Resources resources = context.getResources();

                for (JsonElement el : jsonArray) {
                    JsonObject object = el.getAsJsonObject();
                    EmojiCategory category = new EmojiCategory();
                    String label = object.get("category_label").getAsString();
                    category.setLabel(label);
                    String name = object.get("category").getAsString();
                    category.setName(name);
                    // The icon id comes from a drawable named zm_mm_emoji_category_ plus the
                    // category name, e.g. zm_mm_emoji_category_people for "people"; getIdentifier
                    // gives 0 when no such drawable exists.
                    int resId = resources.getIdentifier(String.format("zm_mm_emoji_category_%s", category.getName()), "drawable", context.getPackageName());
                    category.setIconResource(resId);
                    mEmojiCategories.add(category);
                    emojiCategoryMap.put(name, category);
                }
            }

        } catch (Exception e) {
            ZmLog.w(TAG, "parseEmojiCategoryConfig exception ", e);
        }
        for (Map.Entry<String, CommonEmoji> entry : mEmojiOneUnicodes.entrySet()) {
            CommonEmoji commonEmoji = entry.getValue();
            // Only base forms are grouped: entries having both a man and a woman variant are
            // skipped, and so is any entry whose diversity field is set.
            if (commonEmoji.getManEmoji() != null && commonEmoji.getWomanEmoji() != null) {
                continue;
            }
            if (commonEmoji.getDiversity() != null) {
                continue;
            }

            // Entries whose category is not in the category file are left out of every category.
            EmojiCategory category = emojiCategoryMap.get(commonEmoji.getCategory());
            if (category == null) {
                continue;
            }
            category.getEmojis().add(commonEmoji);
        }
        EmojiComparetor cp = new EmojiComparetor();
        for (EmojiCategory emojiCategory : mEmojiCategories) {
            Collections.sort(emojiCategory.getEmojis(), cp);
        }
    }

    /**
     * Every value must carry category, order, name, shortname, diversity, diversities, genders and
     * code_points. A missing field or a non-hex code throws, which stops the loop but keeps the
     * entries stored so far, and variants are still linked at the end.
     */
    private void parseEmojiConfig() {
        JsonParser gson = new JsonParser();
        File configFile = getCommonEmojiConfFile();
        if (!configFile.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(configFile))) {
            JsonElement element = gson.parse(reader);

            JsonObject jsonObject = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> jsonElement : jsonObject.entrySet()) {
                String key = jsonElement.getKey();
                JsonObject emoji = (JsonObject) jsonElement.getValue();
                CommonEmoji commonEmoji = new CommonEmoji();
                commonEmoji.setKey(key);
                commonEmoji.setCategory(emoji.get("category").getAsString());
                commonEmoji.setOrder(emoji.get("order").getAsInt());
                commonEmoji.setName(emoji.get("name").getAsString());
                commonEmoji.setShortName(emoji.get("shortname").getAsString());
                //sex should not set here. need load all the configurations first
                if (!emoji.get("diversity").isJsonNull()) {
                    commonEmoji.setDiversity(emoji.get("diversity").getAsString());
                }
                // diversities must be an array; an empty one leaves the entry's list null, which
                // parseSexAndColors checks.
                JsonArray diversities = emoji.get("diversities").getAsJsonArray();
                if (diversities.size() > 0) {
                    List<String> values = null;
                    values = new ArrayList<>();
                    for (JsonElement diversity : diversities) {
                        values.add(diversity.getAsString());
                    }
                    commonEmoji.setDiversities(values);
                }
                JsonElement genders = emoji.get("genders");
                if (!genders.isJsonNull()) {
                    List<String> values = new ArrayList<>();
                    JsonArray gendersArray = genders.getAsJsonArray();
                    for (JsonElement gender : gendersArray) {
                        values.add(gender.getAsString());
                    }
                    commonEmoji.setGenders(values);
                }
                JsonObject codePoints = emoji.getAsJsonObject("code_points");

                String output = getUnicodeFromConfigStr(codePoints.get("output").getAsString());
                if (!ZmStringUtils.isEmptyOrNull(output)) {
                    commonEmoji.setOutput( output);
                    mShortNameToUnicode.put(commonEmoji.getShortName(), output);
                    mUnicodeToShortName.put(output, commonEmoji.getShortName());
                }
                JsonArray defaultMatches = codePoints.getAsJsonArray("default_matches");
                List<String> matches = new ArrayList<>();
                // Every raw match string is kept on the entry, even those left out of the index
                // below.
                for (JsonElement matchCode : defaultMatches) {
                    String codeStr = matchCode.getAsString();
                    matches.add(codeStr);
                    String unicodeStr = getUnicodeFromConfigStr(codeStr);
                    if (unicodeStr == null) {
                        continue;
                    }
                    char[] value = unicodeStr.toCharArray();
                    // A match decoding to one char below 200, such as "0023" giving '#' (35), is
                    // not indexed.
                    if (value.length == 1 && value[0] < 200) {
                        continue;
                    }
                    MatchEmojiBean emojiBean = mMatchedEmojiOneUnicodes.get(value[0]);
                    if (emojiBean == null) {
                        emojiBean = new MatchEmojiBean();
                        mMatchedEmojiOneUnicodes.put(value[0], emojiBean);
                    }
                    emojiBean.emojis.put(unicodeStr, commonEmoji);
                    // For example "1f44d-1f3fb" decodes to 4 chars and raises the bean's maximum
                    // to 4 if it was lower.
                    if (unicodeStr.length() > emojiBean.emojiMaxLength) {
                        emojiBean.emojiMaxLength = unicodeStr.length();
                    }
                }
                commonEmoji.setMatches(matches);
                mEmojiOneUnicodes.put(key, commonEmoji);
            }
        } catch (Exception e) {
            ZmLog.w(TAG, "parseEmojiConfig exception ", e);
        }
        // Runs after the whole file is read, because variant lists name other entries that may
        // come later in it.
        parseSexAndColors();
    }

    /**
     * Gender keys ending in 2642 set the man variant, and any other gender key sets the woman
     * variant, the last one winning if several apply; each diversity key adds its entry to the
     * diversity list. Keys are resolved with get, so a key absent from the map yields null.
     */
    private void parseSexAndColors() {
        for (Map.Entry<String, CommonEmoji> entry : mEmojiOneUnicodes.entrySet()) {
            CommonEmoji emoji = entry.getValue();
            if (emoji.getGenders() != null) {
                for (String sex : emoji.getGenders()) {
                    if (sex.endsWith("2642")) {
                        emoji.setManEmoji(mEmojiOneUnicodes.get(sex));
                    } else {
                        emoji.setWomanEmoji(mEmojiOneUnicodes.get(sex));
                    }
                }
            }
            if (emoji.getDiversities() != null) {
                for (String diversity : emoji.getDiversities()) {
                    emoji.addDiversityEmoji(mEmojiOneUnicodes.get(diversity));
                }
            }
        }
    }

    /**
     * Decodes dash-separated hex code points into a string, e.g. "1f1fa-1f1f8" gives two code
     * points and four chars. A non-hex part throws NumberFormatException and a value above
     * 0x10FFFF throws IllegalArgumentException; both are left to the caller.
     */
    private String getUnicodeFromConfigStr(String configStr) {
        if (configStr == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        String[] unicodes = configStr.split("-");
        for (String unicode : unicodes) {
            int code = Integer.parseInt(unicode, 16);
            sb.append(new String(Character.toChars(code)));
        }
        return sb.toString();
    }

    /**
     *  filter the skintones if needed
     */
    public static String removeSkintoneFromUnicode(String source) {
        // Strips the five skin-tone modifiers U+1F3FB to U+1F3FF, written as surrogate pairs;
        // every occurrence of each is removed.
        source = source.replace("\ud83c\udffb", "");
        source = source.replace("\ud83c\udffc", "");
        source = source.replace("\ud83c\udffd", "");
        source = source.replace("\ud83c\udffe", "");
        source = source.replace("\ud83c\udfff", "");
        return source;
    }

    public static String shortnameToUnicode(String source){
        // The matcher scans the original text, so replacements never affect later matches. The
        // lookup uses the whole match, colons included, and each found name replaces all its
        // occurrences. Unknown names stay as they are, and nothing is replaced until a config has
        // been parsed.
        Matcher matcher = SHORTNAME_PATTERN.matcher(source);
        while(matcher.find()){
            String shortname = mShortNameToUnicode.get(matcher.group());
            if(shortname == null){
                continue;
            }
            source = source.replace(":" + matcher.group(1) + ":", shortname);
        }
        return source;
    }


    //parse emoji resources if needed

    private boolean unzipFile(String filePath) {
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        File dir =getCommonEmojiDir();
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                ZmLog.e(TAG, "can not create folder for emoji one");
                return false;
            }
        }
        if (!dir.isDirectory()) {
            return false;
        }

        try (ZipFile zipFile = new ZipFile(filePath)) {
            Enumeration zipEAll = zipFile.entries();
            if (zipEAll != null) {
                while (zipEAll.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) zipEAll.nextElement();
                    File destFile = new File(dir, entry.getName());
                    String canonicalPath = destFile.getCanonicalPath();
                    String dirPath = dir.getCanonicalPath();
                    // Compares canonical paths, so an entry named like "../x" resolves outside the
                    // directory and aborts extraction.
                    if (!canonicalPath.equals(dirPath) && !canonicalPath.startsWith(dirPath + File.separator)) {
                        throw new IllegalStateException("File is outside extraction target directory.");
                    }
                    // Removes any existing file first; for a non-empty existing directory this
                    // delete fails without error, and mkdirs below leaves it as it is.
                    destFile.delete();
                    if (entry.isDirectory()) {
                        destFile.mkdirs();
                    } else {
                        File parentFile = destFile.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        InputStream in = zipFile.getInputStream(entry);
                        OutputStream out = new FileOutputStream(destFile);
                        byte buffer[] = new byte[8192];
                        int readlen = 0;
                        while ((readlen = in.read(buffer)) > 0) {
                            out.write(buffer, 0, readlen);
                        }
                        in.close();
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            ZmLog.w(TAG, "unzipFile exception ", e);
            return false;
        }

        return true;
    }

    /**
     * True if any char in the ranges of EMOJI_PATTERN appears anywhere in the text; null gives
     * false.
     */
    public boolean containCommonEmoji(CharSequence s){
        if (s == null ) {
            return false;
        }
        Matcher matcher = EMOJI_PATTERN.matcher(s);
        return matcher.find();
    }

    /**
     * Takes the first :name: in the text and turns underscores into spaces, e.g. ":thumbs_up:"
     * gives "thumbs up"; text with no such name gives "".
     */
    public String formatShortName(String shortName) {
        if (ZmStringUtils.isEmptyOrNull(shortName)) {
            return "";
        }
        Matcher matcher = SHORTNAME_PATTERN.matcher(shortName);
        String s = "";
        if (matcher.find()) {
            s = matcher.group(1);
            s = ZmStringUtils.safeString(s);
        }
        if (ZmStringUtils.isEmptyOrNull(s)) {
            return "";
        }
        s = s.replaceAll("_", " ");
        return ZmStringUtils.safeString(s);
    }

    public CommonEmoji getCommonEmojiByKey(String key) {
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return null;
        }
        if (mEmojiOneUnicodes != null) {
            return mEmojiOneUnicodes.get(key);
        }
        return null;
    }

    public List<EmojiCategory> getEmojiCategories() {
        return mEmojiCategories;
    }

    public synchronized Typeface getEmojiTypeFace() {
        return mEmojiTypeface;
    }

    public Map<Character, MatchEmojiBean> getMatchedEmojiOneUnicodes() {
        return mMatchedEmojiOneUnicodes;
    }

    /**
     *  check emoji resources installed
     */
    public boolean isEmojiInstalled() {
        return mEmojiTypeface != null;
    }

    /**
     *  parse config files
     */
    public void parseConfigFile(Context context) {
        mEmojiCategories.clear();
        mEmojiOneUnicodes.clear();
        parseEmojiConfig();
        parseEmojiCategoryConfig(context);

        String ttfPath = getCommonEmojiTTFPath();
        if (ZmOsUtils.isAtLeastKLP() && !ZmStringUtils.isEmptyOrNull(ttfPath)) {
            File file = new File(ttfPath);
            if (file.exists()) {
                try {
                    mEmojiTypeface = Typeface.createFromFile(ttfPath);
                } catch (Exception e) {
                    ZmLog.e(TAG, e, "parseConfigFile ttf failed ");
                    mEmojiCategories.clear();
                    mEmojiOneUnicodes.clear();
                }
            }
        }
    }

    public abstract boolean parseEmoji(String url);
    /**
     * parse emoji package
     */
    public boolean parseEmojiPackage(String pathUri) {
        if (ZmStringUtils.isEmptyOrNull(pathUri)) {
            return false;
        }
        Uri uri = Uri.parse(pathUri);
        String filePath = uri.getPath();
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (!unzipFile(filePath)) {
            ZmLog.e(TAG, "unZip emoji one failed");
            return false;
        }

        return  true;
    }

    /**
     * Returns null when nothing is loaded. Otherwise it returns base forms only, with the same
     * skips as category grouping, whose shortname contains key case-sensitively; an empty or null
     * key returns all of them.
     */
    public List<CommonEmoji> searchCommonEmojiByKey(String key) {
        if (mEmojiOneUnicodes.isEmpty()) {
            return null;
        }
        List<CommonEmoji> list = new ArrayList<>();
        for (Map.Entry<String, CommonEmoji> entry : mEmojiOneUnicodes.entrySet()) {
            CommonEmoji commonEmoji = entry.getValue();
            if (commonEmoji.getManEmoji() != null && commonEmoji.getWomanEmoji() != null) {
                continue;
            }
            if (commonEmoji.getDiversity() != null) {
                continue;
            }
            String shortName = commonEmoji.getShortName();
            if (ZmStringUtils.isEmptyOrNull(shortName)) {
                continue;
            }
            if (ZmStringUtils.isEmptyOrNull(key)) {
                list.add(commonEmoji);
                continue;
            }
            if (shortName.contains(key)) {
                list.add(commonEmoji);
            }
        }

        if (list.size() > 1) {
            Collections.sort(list, new EmojiComparetor());
        }

        return list;
    }

    /**
     * An unknown unicode string ends up as "", since formatShortName returns "" for empty input.
     */
    public String unicodeToShortName(String unicode) {
        unicode = ZmStringUtils.safeString(mUnicodeToShortName.get(unicode));
        unicode = formatShortName(unicode);
        return unicode;
    }

    /**
     * Every file path here is derived from this on each call, so extraction and parsing meet only
     * if it returns the same directory each time.
     */
    protected abstract File getCommonEmojiDir();
}
