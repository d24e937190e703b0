/*
 * Holds bilingual lookup tables for hospitals, hospital districts and medical specialties in one
 * process-wide instance, along with a loose set of configuration values, fixed constants and small
 * string helpers. getInstance creates the object lazily, and the constructor fills every name and
 * code table once through the init methods, so lookups work at once and callers need no setup
 * order. Lookups are plain Hashtable gets that return null for unknown keys; lookupSpecialtyEntry
 * is the exception, returning an empty string for an unknown specialty code. The twelve
 * per-specialty tables start empty and fill only through putSpecialtyEntry, keyed first by
 * specialty code and then by hospital code.
 */
package app.resources.ids;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;

import media.CapturedImage;

/**
 * HospitalDirectory - manages hospital names, district names, and specialty
 * information in both Chinese (Traditional) and English, with multiple
 * reverse-lookup tables for code/name conversions, held in a singleton.
 */
public class HospitalDirectory {

    /**
     * Set once by getInstance and never cleared in this class, so the filled tables live as long
     * as the class stays loaded.
     */
    private static HospitalDirectory instance = null;

    /**
     * Returned exactly as stored by getEncodedValue; nothing in this class reads, decodes or
     * replaces it.
     */
    private static String encodedValue = "bWJvb2stY29ycC1nYXQ=";
    /**
     * The tuning values below are seeded by the constructor and are otherwise only read and
     * written through their accessors. No method here uses them in its own logic, and no setter
     * checks the range, so zero or negative values pass straight through.
     */
    private int threshold;
    private String query;
    /**
     * Seeded with "CHI", the same token getDistrictName accepts for Chinese output, but
     * getDistrictName never reads this field. Callers must pass the value in themselves.
     */
    private String mode;
    private int batchSize;
    private String label;
    private String hotline;
    private boolean enabled;
    private String maxCode;
    private String minCode;
    private String version;
    /**
     * The constructor does not set this, so it reads 0 until setMaxEntries is called.
     */
    private int maxEntries;
    /**
     * Null until setStringList is called; the getter hands back the caller's own list rather than
     * a copy, so changes through either reference are shared.
     */
    private ArrayList<String> stringList;
    private ArrayList<JSONArray> jsonArrays;
    private int limit;
    /**
     * Null until setSessionId is called, unlike label and query, which start as empty strings.
     */
    private String sessionId;
    private int retryInterval;
    private int refreshSeconds;
    private boolean loaded;
    private boolean initialized;
    private boolean sandbox;
    private int count;
    /**
     * Created once with the instance; getStateHolder returns this same object each time, so every
     * caller shares and mutates one holder.
     */
    private CapturedImage stateHolder = new CapturedImage();
    /**
     * Starts as an empty Bundle; setSavedState replaces the reference wholesale, and getSavedState
     * returns whichever Bundle was set last.
     */
    private Bundle savedState = new Bundle();

    // hospital name and code lookup tables
    private Hashtable<String, String> codeToChineseName = new Hashtable<>();
    /**
     * Keyed by hospital code, with the same 33 codes as the Chinese-name table, TME included.
     */
    private Hashtable<String, String> codeToEnglishName = new Hashtable<>();
    /**
     * Keys are both Chinese and English hospital names, so a single get answers either language.
     * Several names can share one code, for example both eye-centre names map to TMH.
     */
    private Hashtable<String, String> nameToCode = new Hashtable<>();
    private Hashtable<String, String> chineseToEnglish = new Hashtable<>();
    /**
     * Empty at construction and filled only by putCustomName; none of the init methods touch it.
     */
    private Hashtable<String, String> customNames = new Hashtable<>();

    // district codes -> names
    private Hashtable<String, String> districtChineseNames = new Hashtable<>();
    private Hashtable<String, String> districtEnglishNames = new Hashtable<>();

    // specialty mappings
    private Hashtable<String, String> specialtyCodes = new Hashtable<>();
    /**
     * specialtyCodes, declared just above, ends up holding three kinds of keys: combined bilingual
     * labels mapped to codes, English labels mapped to codes, and codes mapped to English labels.
     * This table maps each code to its combined bilingual label.
     */
    private Hashtable<String, String> specialtyChineseNames = new Hashtable<>();
    /**
     * Keyed by the combined bilingual label rather than by code. Each value is the text before the
     * hyphen in that label.
     */
    private Hashtable<String, String> specialtyShortNames = new Hashtable<>();

    // per-specialty entry tables
    private Hashtable<String, String> cardiothoracicEntries = new Hashtable<>();
    /**
     * Each of these twelve tables maps a hospital code to a value the caller supplies for one
     * specialty. putSpecialtyEntry and lookupSpecialtyEntry pick the table from the specialty code
     * with matching switch cases, so adding a specialty means editing both switches.
     */
    private Hashtable<String, String> earNoseThroatEntries = new Hashtable<>();
    private Hashtable<String, String> gynaecologyEntries = new Hashtable<>();
    private Hashtable<String, String> medicineEntries = new Hashtable<>();
    private Hashtable<String, String> neurosurgeryEntries = new Hashtable<>();
    private Hashtable<String, String> obstetricsEntries = new Hashtable<>();
    private Hashtable<String, String> ophthalmologyEntries = new Hashtable<>();
    private Hashtable<String, String> orthopaedicsEntries = new Hashtable<>();
    private Hashtable<String, String> paediatricsEntries = new Hashtable<>();
    private Hashtable<String, String> surgeryEntries = new Hashtable<>();
    private Hashtable<String, String> anaesthesiologyEntries = new Hashtable<>();
    private Hashtable<String, String> oncologyEntries = new Hashtable<>();

    /**
     * Private, so getInstance is the only way to build the object. Each init method writes into
     * its own table, except initSpecialtyCodes and initSpecialtyEnglishNames, which share
     * specialtyCodes. Their keys never overlap, since one uses labels and the other uses codes, so
     * swapping the two calls would not change any lookup.
     */
    private HospitalDirectory() {
        this.enabled = false;
        this.label = "";
        this.version = "3.2.0";
        this.retryInterval = 15;
        this.threshold = 5;
        this.refreshSeconds = 60;
        this.batchSize = 5;
        this.mode = "CHI";
        this.hotline = "5550 0100 000";
        this.minCode = "14";
        this.maxCode = "21";
        this.limit = 90;
        this.query = "";
        this.loaded = false;
        this.initialized = false;
        this.sandbox = false;
        this.count = 0;
        initHospitalCodes();
        initChineseToEnglishHospitals();
        initChineseHospitalNames();
        initEnglishHospitalNames();
        initChineseDistricts();
        initEnglishDistricts();
        initSpecialtyCodes();
        initSpecialtyChineseNames();
        initSpecialtyEnglishNames();
        initSpecialtyShortNames();
    }

    /**
     * The synchronized method makes concurrent first calls build a single instance. The whole
     * table fill runs inside that lock, so the first caller bears the setup cost. Later calls
     * still take the lock before returning the cached object.
     */
    public static synchronized HospitalDirectory getInstance() {
        if (instance == null) {
            instance = new HospitalDirectory();
        }
        return instance;
    }

    /**
     * Registers each hospital under its Chinese name and again under its English name. The method
     * is public, and calling it again just re-puts identical pairs, so repeated calls leave the
     * table unchanged.
     */
    public void initHospitalCodes() {
        nameToCode.put("\u96c5\u9e97\u6c0f\u4f55\u5999\u9f61\u90a3\u6253\u7d20\u91ab\u9662", "AHN");
        nameToCode.put("\u660e\u611b\u91ab\u9662", "CMC");
        nameToCode.put("\u5ee3\u83ef\u91ab\u9662", "KWH");
        nameToCode.put("\u5317\u5340\u91ab\u9662", "NDH");
        nameToCode.put("\u8056\u6bcd\u91ab\u9662", "OLM");
        nameToCode.put("\u746a\u5609\u70c8\u91ab\u9662", "PMH");
        nameToCode.put("\u535a\u611b\u91ab\u9662", "POH");
        nameToCode.put("\u5a01\u723e\u65af\u89aa\u738b\u91ab\u9662", "PWH");
        nameToCode.put("\u6771\u5340\u5c24\u5fb7\u592b\u4eba\u90a3\u6253\u7d20\u91ab\u9662", "PYN");
        nameToCode.put("\u746a\u9e97\u91ab\u9662", "QMH");
        nameToCode.put("\u4f0a\u5229\u6c99\u4f2f\u91ab\u9662", "QEH");
        nameToCode.put("\u5c07\u8ecd\u6fb3\u91ab\u9662", "TKO");
        nameToCode.put("\u5c6f\u9580\u91ab\u9662", "TMH");
        nameToCode.put("\u57fa\u7763\u6559\u806f\u5408\u91ab\u9662", "UCH");
        nameToCode.put("\u4ec1\u6fdf\u91ab\u9662", "YCH");
        nameToCode.put("\u845b\u91cf\u6d2a\u91ab\u9662", "GH");
        nameToCode.put("\u6771\u83ef\u4e09\u9662\u99ae\u582f\u656c\u91ab\u9662", "FYK");
        nameToCode.put("\u5f8b\u6566\u6cbb\u91ab\u9662", "RH");
        nameToCode.put("\u9577\u6d32\u91ab\u9662", "SJH");
        nameToCode.put("\u6771\u83ef\u6771\u9662", "TWE");
        nameToCode.put("\u6771\u83ef\u91ab\u9662", "TWH");
        nameToCode.put("\u8d0a\u80b2\u91ab\u9662", "TYH");
        nameToCode.put("\u9999\u6e2f\u4f5b\u6559\u91ab\u9662", "BH");
        nameToCode.put("\u9999\u6e2f\u773c\u79d1\u91ab\u9662", "HKE");
        nameToCode.put("\u9748\u5be6\u91ab\u9662", "HHH");
        nameToCode.put("\u4e5d\u9f8d\u91ab\u9662", "KH");
        nameToCode.put("\u5317\u5927\u5dbc\u5c71\u91ab\u9662", "NLT");
        nameToCode.put("\u6c99\u7530\u91ab\u9662", "SH");
        nameToCode.put("\u5927\u57d4\u91ab\u9662", "TPH");
        // This eye-centre name maps to the same code as the main hospital entry, so
        // getChineseHospitalName on the result returns the main hospital's name. The code tables
        // file the eye centre under TME, which mapLegacyCode produces from TMH for the OPH
        // specialty.
        nameToCode.put("\u5c6f\u9580\u91ab\u9662 - \u5c6f\u9580\u773c\u79d1\u4e2d\u5fc3", "TMH");
        nameToCode.put("\u5927\u53e3\u74b0\u6839\u5fb7\u516c\u7235\u592b\u4eba\u5152\u7ae5\u91ab\u9662", "DKC");
        nameToCode.put("\u5929\u6c34\u570d\u91ab\u9662", "TSH");
        nameToCode.put("\u9999\u6e2f\u5152\u7ae5\u91ab\u9662", "HCH");
        // English name keys
        nameToCode.put("Alice Ho Miu Ling Nethersole Hospital", "AHN");
        nameToCode.put("Caritas Medical Centre", "CMC");
        nameToCode.put("Kwong Wah Hospital", "KWH");
        nameToCode.put("North District Hospital", "NDH");
        nameToCode.put("Our Lady of Maryknoll Hospital", "OLM");
        nameToCode.put("Princess Margaret Hospital", "PMH");
        nameToCode.put("Pok Oi Hospital", "POH");
        nameToCode.put("Prince of Wales Hospital", "PWH");
        nameToCode.put("Pamela Youde Nethersole Eastern Hospital", "PYN");
        nameToCode.put("Queen Mary Hospital", "QMH");
        nameToCode.put("Queen Elizabeth Hospital", "QEH");
        nameToCode.put("Tseung Kwan O Hospital", "TKO");
        nameToCode.put("Tuen Mun Hospital", "TMH");
        nameToCode.put("United Christian Hospital", "UCH");
        nameToCode.put("Yan Chai Hospital", "YCH");
        nameToCode.put("Grantham Hospital", "GH");
        nameToCode.put("Tung Wah Group of Hospitals Fung Yiu King Hospital", "FYK");
        nameToCode.put("Ruttonjee Hospital", "RH");
        nameToCode.put("St. John Hospital", "SJH");
        nameToCode.put("Tung Wah Eastern Hospital", "TWE");
        nameToCode.put("Tung Wah Hospital", "TWH");
        nameToCode.put("Tsan Yuk Hospital", "TYH");
        nameToCode.put("Hong Kong Buddhist Hospital", "BH");
        nameToCode.put("Hong Kong Eye Hospital", "HKE");
        nameToCode.put("Haven of Hope Hospital", "HHH");
        nameToCode.put("Kowloon Hospital", "KH");
        nameToCode.put("North Lantau Hospital", "NLT");
        nameToCode.put("Shatin Hospital", "SH");
        nameToCode.put("Tai Po Hospital", "TPH");
        nameToCode.put("Tuen Mun Hospital-Tuen Mun Eye Centre", "TMH");
        nameToCode.put("The Duchess of Kent Children's Hospital at Sandy Bay", "DKC");
        nameToCode.put("Tin Shui Wai Hospital", "TSH");
        nameToCode.put("Hong Kong Children's Hospital", "HCH");
    }

    /**
     * Translates a Chinese hospital name straight to its English name without going through a
     * code. This sidesteps the TMH/TME split for the eye centre, because the Chinese name is the
     * key on both sides.
     */
    public void initChineseToEnglishHospitals() {
        chineseToEnglish.put("\u96c5\u9e97\u6c0f\u4f55\u5999\u9f61\u90a3\u6253\u7d20\u91ab\u9662", "Alice Ho Miu Ling Nethersole Hospital");
        chineseToEnglish.put("\u660e\u611b\u91ab\u9662", "Caritas Medical Centre");
        chineseToEnglish.put("\u5ee3\u83ef\u91ab\u9662", "Kwong Wah Hospital");
        chineseToEnglish.put("\u5317\u5340\u91ab\u9662", "North District Hospital");
        chineseToEnglish.put("\u8056\u6bcd\u91ab\u9662", "Our Lady of Maryknoll Hospital");
        chineseToEnglish.put("\u746a\u5609\u70c8\u91ab\u9662", "Princess Margaret Hospital");
        chineseToEnglish.put("\u535a\u611b\u91ab\u9662", "Pok Oi Hospital");
        chineseToEnglish.put("\u5a01\u723e\u65af\u89aa\u738b\u91ab\u9662", "Prince of Wales Hospital");
        chineseToEnglish.put("\u6771\u5340\u5c24\u5fb7\u592b\u4eba\u90a3\u6253\u7d20\u91ab\u9662", "Pamela Youde Nethersole Eastern Hospital");
        chineseToEnglish.put("\u746a\u9e97\u91ab\u9662", "Queen Mary Hospital");
        chineseToEnglish.put("\u4f0a\u5229\u6c99\u4f2f\u91ab\u9662", "Queen Elizabeth Hospital");
        chineseToEnglish.put("\u5c07\u8ecd\u6fb3\u91ab\u9662", "Tseung Kwan O Hospital");
        chineseToEnglish.put("\u5c6f\u9580\u91ab\u9662", "Tuen Mun Hospital");
        chineseToEnglish.put("\u57fa\u7763\u6559\u806f\u5408\u91ab\u9662", "United Christian Hospital");
        chineseToEnglish.put("\u4ec1\u6fdf\u91ab\u9662", "Yan Chai Hospital");
        chineseToEnglish.put("\u845b\u91cf\u6d2a\u91ab\u9662", "Grantham Hospital");
        chineseToEnglish.put("\u6771\u83ef\u4e09\u9662\u99ae\u582f\u656c\u91ab\u9662", "Tung Wah Group of Hospitals Fung Yiu King Hospital");
        chineseToEnglish.put("\u5f8b\u6566\u6cbb\u91ab\u9662", "Ruttonjee Hospital");
        chineseToEnglish.put("\u9577\u6d32\u91ab\u9662", "St. John Hospital");
        chineseToEnglish.put("\u6771\u83ef\u6771\u9662", "Tung Wah Eastern Hospital");
        chineseToEnglish.put("\u6771\u83ef\u91ab\u9662", "Tung Wah Hospital");
        chineseToEnglish.put("\u8d0a\u80b2\u91ab\u9662", "Tsan Yuk Hospital");
        chineseToEnglish.put("\u9999\u6e2f\u4f5b\u6559\u91ab\u9662", "Hong Kong Buddhist Hospital");
        chineseToEnglish.put("\u9999\u6e2f\u773c\u79d1\u91ab\u9662", "Hong Kong Eye Hospital");
        chineseToEnglish.put("\u9748\u5be6\u91ab\u9662", "Haven of Hope Hospital");
        chineseToEnglish.put("\u4e5d\u9f8d\u91ab\u9662", "Kowloon Hospital");
        chineseToEnglish.put("\u5317\u5927\u5dbc\u5c71\u91ab\u9662", "North Lantau Hospital");
        chineseToEnglish.put("\u6c99\u7530\u91ab\u9662", "Shatin Hospital");
        chineseToEnglish.put("\u5927\u57d4\u91ab\u9662", "Tai Po Hospital");
        chineseToEnglish.put("\u5c6f\u9580\u91ab\u9662 - \u5c6f\u9580\u773c\u79d1\u4e2d\u5fc3", "Tuen Mun Hospital-Tuen Mun Eye Centre");
        chineseToEnglish.put("\u5927\u53e3\u74b0\u6839\u5fb7\u516c\u7235\u592b\u4eba\u5152\u7ae5\u91ab\u9662", "The Duchess of Kent Children's Hospital at Sandy Bay");
        chineseToEnglish.put("\u5929\u6c34\u570d\u91ab\u9662", "Tin Shui Wai Hospital");
        chineseToEnglish.put("\u9999\u6e2f\u5152\u7ae5\u91ab\u9662", "Hong Kong Children's Hospital");
    }

    /**
     * Keyed by code. The eye-centre entry uses TME, which nameToCode never returns, so this entry
     * is reached only through mapLegacyCode or a caller passing TME directly.
     */
    public void initChineseHospitalNames() {
        codeToChineseName.put("AHN", "\u96c5\u9e97\u6c0f\u4f55\u5999\u9f61\u90a3\u6253\u7d20\u91ab\u9662");
        codeToChineseName.put("CMC", "\u660e\u611b\u91ab\u9662");
        codeToChineseName.put("KWH", "\u5ee3\u83ef\u91ab\u9662");
        codeToChineseName.put("NDH", "\u5317\u5340\u91ab\u9662");
        codeToChineseName.put("OLM", "\u8056\u6bcd\u91ab\u9662");
        codeToChineseName.put("PMH", "\u746a\u5609\u70c8\u91ab\u9662");
        codeToChineseName.put("POH", "\u535a\u611b\u91ab\u9662");
        codeToChineseName.put("PWH", "\u5a01\u723e\u65af\u89aa\u738b\u91ab\u9662");
        codeToChineseName.put("PYN", "\u6771\u5340\u5c24\u5fb7\u592b\u4eba\u90a3\u6253\u7d20\u91ab\u9662");
        codeToChineseName.put("QMH", "\u746a\u9e97\u91ab\u9662");
        codeToChineseName.put("QEH", "\u4f0a\u5229\u6c99\u4f2f\u91ab\u9662");
        codeToChineseName.put("TKO", "\u5c07\u8ecd\u6fb3\u91ab\u9662");
        codeToChineseName.put("TMH", "\u5c6f\u9580\u91ab\u9662");
        codeToChineseName.put("UCH", "\u57fa\u7763\u6559\u806f\u5408\u91ab\u9662");
        codeToChineseName.put("YCH", "\u4ec1\u6fdf\u91ab\u9662");
        codeToChineseName.put("GH", "\u845b\u91cf\u6d2a\u91ab\u9662");
        codeToChineseName.put("FYK", "\u6771\u83ef\u4e09\u9662\u99ae\u582f\u656c\u91ab\u9662");
        codeToChineseName.put("RH", "\u5f8b\u6566\u6cbb\u91ab\u9662");
        codeToChineseName.put("SJH", "\u9577\u6d32\u91ab\u9662");
        codeToChineseName.put("TWE", "\u6771\u83ef\u6771\u9662");
        codeToChineseName.put("TWH", "\u6771\u83ef\u91ab\u9662");
        codeToChineseName.put("TYH", "\u8d0a\u80b2\u91ab\u9662");
        codeToChineseName.put("BH", "\u9999\u6e2f\u4f5b\u6559\u91ab\u9662");
        codeToChineseName.put("HKE", "\u9999\u6e2f\u773c\u79d1\u91ab\u9662");
        codeToChineseName.put("HHH", "\u9748\u5be6\u91ab\u9662");
        codeToChineseName.put("KH", "\u4e5d\u9f8d\u91ab\u9662");
        codeToChineseName.put("NLT", "\u5317\u5927\u5dbc\u5c71\u91ab\u9662");
        codeToChineseName.put("SH", "\u6c99\u7530\u91ab\u9662");
        codeToChineseName.put("TPH", "\u5927\u57d4\u91ab\u9662");
        codeToChineseName.put("TME", "\u5c6f\u9580\u91ab\u9662 - \u5c6f\u9580\u773c\u79d1\u4e2d\u5fc3");
        codeToChineseName.put("DKC", "\u5927\u53e3\u74b0\u6839\u5fb7\u516c\u7235\u592b\u4eba\u5152\u7ae5\u91ab\u9662");
        codeToChineseName.put("TSH", "\u5929\u6c34\u570d\u91ab\u9662");
        codeToChineseName.put("HCH", "\u9999\u6e2f\u5152\u7ae5\u91ab\u9662");
    }

    /**
     * Mirrors the Chinese-name table code for code, so a code found in one is always found in the
     * other, including TME.
     */
    public void initEnglishHospitalNames() {
        codeToEnglishName.put("AHN", "Alice Ho Miu Ling Nethersole Hospital");
        codeToEnglishName.put("CMC", "Caritas Medical Centre");
        codeToEnglishName.put("KWH", "Kwong Wah Hospital");
        codeToEnglishName.put("NDH", "North District Hospital");
        codeToEnglishName.put("OLM", "Our Lady of Maryknoll Hospital");
        codeToEnglishName.put("PMH", "Princess Margaret Hospital");
        codeToEnglishName.put("POH", "Pok Oi Hospital");
        codeToEnglishName.put("PWH", "Prince of Wales Hospital");
        codeToEnglishName.put("PYN", "Pamela Youde Nethersole Eastern Hospital");
        codeToEnglishName.put("QMH", "Queen Mary Hospital");
        codeToEnglishName.put("QEH", "Queen Elizabeth Hospital");
        codeToEnglishName.put("TKO", "Tseung Kwan O Hospital");
        codeToEnglishName.put("TMH", "Tuen Mun Hospital");
        codeToEnglishName.put("UCH", "United Christian Hospital");
        codeToEnglishName.put("YCH", "Yan Chai Hospital");
        codeToEnglishName.put("GH", "Grantham Hospital");
        codeToEnglishName.put("FYK", "Tung Wah Group of Hospitals Fung Yiu King Hospital");
        codeToEnglishName.put("RH", "Ruttonjee Hospital");
        codeToEnglishName.put("SJH", "St. John Hospital");
        codeToEnglishName.put("TWE", "Tung Wah Eastern Hospital");
        codeToEnglishName.put("TWH", "Tung Wah Hospital");
        codeToEnglishName.put("TYH", "Tsan Yuk Hospital");
        codeToEnglishName.put("BH", "Hong Kong Buddhist Hospital");
        codeToEnglishName.put("HKE", "Hong Kong Eye Hospital");
        codeToEnglishName.put("HHH", "Haven of Hope Hospital");
        codeToEnglishName.put("KH", "Kowloon Hospital");
        codeToEnglishName.put("NLT", "North Lantau Hospital");
        codeToEnglishName.put("SH", "Shatin Hospital");
        codeToEnglishName.put("TPH", "Tai Po Hospital");
        codeToEnglishName.put("TME", "Tuen Mun Hospital-Tuen Mun Eye Centre");
        codeToEnglishName.put("DKC", "The Duchess of Kent Children's Hospital at Sandy Bay");
        codeToEnglishName.put("TSH", "Tin Shui Wai Hospital");
        codeToEnglishName.put("HCH", "Hong Kong Children's Hospital");
    }

    /**
     * District codes live in their own pair of tables, so a district code that matches a hospital
     * code, such as HKE, never collides with the hospital entry.
     */
    public void initChineseDistricts() {
        districtChineseNames.put("HKE", "\u6e2f\u5cf6\u6771");
        districtChineseNames.put("HKW", "\u6e2f\u5cf6\u897f");
        districtChineseNames.put("KC", "\u4e5d\u9f8d\u4e2d");
        districtChineseNames.put("KE", "\u4e5d\u9f8d\u6771");
        districtChineseNames.put("KW", "\u4e5d\u9f8d\u897f");
        districtChineseNames.put("NTE", "\u65b0\u754c\u6771");
        districtChineseNames.put("NTW", "\u65b0\u754c\u897f");
    }

    /**
     * Same seven district codes as the Chinese table, so getDistrictName returns a value for one
     * language exactly when it does for the other.
     */
    public void initEnglishDistricts() {
        districtEnglishNames.put("HKE", "Hong Kong East");
        districtEnglishNames.put("HKW", "Hong Kong West");
        districtEnglishNames.put("KC", "Kowloon Central");
        districtEnglishNames.put("KE", "Kowloon East");
        districtEnglishNames.put("KW", "Kowloon West");
        districtEnglishNames.put("NTE", "New Territories East");
        districtEnglishNames.put("NTW", "New Territories West");
    }

    /**
     * Maps both the combined bilingual label and the plain English label to the code. For ANA the
     * two English spellings differ: the combined label ends in Anaesthesiology, while the English
     * key adds the pain-clinic suffix. So getSpecialtyCode("Anaesthesiology") returns null and
     * only the full English key works.
     */
    public void initSpecialtyCodes() {
        specialtyCodes.put("\u5a66\u79d1-Gynaecology", "GYN");
        specialtyCodes.put("\u8033\u9f3b\u5589\u79d1-Ear, Nose, Throat", "ENT");
        specialtyCodes.put("\u773c\u79d1-Eye", "OPH");
        specialtyCodes.put("\u5167\u79d1-Medicine", "MED");
        specialtyCodes.put("\u9aa8\u79d1-Orthopaedics and Traumatology", "ORT");
        specialtyCodes.put("\u5152\u79d1-Paediatrics", "PAE");
        specialtyCodes.put("\u5916\u79d1-Surgery", "SUR");
        specialtyCodes.put("\u795e\u7d93\u5916\u79d1-Neurosurgery", "NS");
        specialtyCodes.put("\u5fc3\u80f8\u5916\u79d1-Cardiothoracic Surgery", "CTS");
        specialtyCodes.put("\u7522\u79d1-Obstetrics", "OBS");
        specialtyCodes.put("\u9ebb\u9189\u79d1 (\u75db\u75c7\u79d1\u9580\u8a3a)-Anaesthesiology", "ANA");
        specialtyCodes.put("\u81e8\u5e8a\u816b\u7624\u79d1-Clinical Oncology", "ONC");
        specialtyCodes.put("Gynaecology", "GYN");
        specialtyCodes.put("Ear, Nose, Throat", "ENT");
        specialtyCodes.put("Eye", "OPH");
        specialtyCodes.put("Medicine", "MED");
        specialtyCodes.put("Orthopaedics and Traumatology", "ORT");
        specialtyCodes.put("Paediatrics", "PAE");
        specialtyCodes.put("Surgery", "SUR");
        specialtyCodes.put("Neurosurgery", "NS");
        specialtyCodes.put("Cardiothoracic Surgery", "CTS");
        specialtyCodes.put("Obstetrics", "OBS");
        specialtyCodes.put("Anaesthesiology (Pain Clinic)", "ANA");
        specialtyCodes.put("Clinical Oncology", "ONC");
    }

    public void initSpecialtyChineseNames() {
        specialtyChineseNames.put("GYN", "\u5a66\u79d1-Gynaecology");
        specialtyChineseNames.put("ENT", "\u8033\u9f3b\u5589\u79d1-Ear, Nose, Throat");
        specialtyChineseNames.put("OPH", "\u773c\u79d1-Eye");
        specialtyChineseNames.put("MED", "\u5167\u79d1-Medicine");
        specialtyChineseNames.put("ORT", "\u9aa8\u79d1-Orthopaedics and Traumatology");
        specialtyChineseNames.put("PAE", "\u5152\u79d1-Paediatrics");
        specialtyChineseNames.put("SUR", "\u5916\u79d1-Surgery");
        specialtyChineseNames.put("NS", "\u795e\u7d93\u5916\u79d1-Neurosurgery");
        specialtyChineseNames.put("CTS", "\u5fc3\u80f8\u5916\u79d1-Cardiothoracic Surgery");
        specialtyChineseNames.put("OBS", "\u7522\u79d1-Obstetrics");
        specialtyChineseNames.put("ANA", "\u9ebb\u9189\u79d1 (\u75db\u75c7\u79d1\u9580\u8a3a)-Anaesthesiology");
        specialtyChineseNames.put("ONC", "\u81e8\u5e8a\u816b\u7624\u79d1-Clinical Oncology");
    }

    /**
     * These pairs go into specialtyCodes keyed by code, which is the table getSpecialtyEnglishName
     * reads. No code equals any label key, so the label-to-code and code-to-English directions
     * coexist in one table without overwriting each other.
     */
    public void initSpecialtyEnglishNames() {
        specialtyCodes.put("GYN", "Gynaecology");
        specialtyCodes.put("ENT", "Ear, Nose, Throat");
        specialtyCodes.put("OPH", "Eye");
        specialtyCodes.put("MED", "Medicine");
        specialtyCodes.put("ORT", "Orthopaedics and Traumatology");
        specialtyCodes.put("PAE", "Paediatrics");
        specialtyCodes.put("SUR", "Surgery");
        specialtyCodes.put("NS", "Neurosurgery");
        specialtyCodes.put("CTS", "Cardiothoracic Surgery");
        specialtyCodes.put("OBS", "Obstetrics");
        specialtyCodes.put("ANA", "Anaesthesiology (Pain Clinic)");
        specialtyCodes.put("ONC", "Clinical Oncology");
    }

    /**
     * Used by getSpecialtyShortName, which must be given the full combined label; a specialty code
     * such as "GYN" finds nothing here and yields null.
     */
    public void initSpecialtyShortNames() {
        specialtyShortNames.put("\u5a66\u79d1-Gynaecology", "\u5a66\u79d1");
        specialtyShortNames.put("\u8033\u9f3b\u5589\u79d1-Ear, Nose, Throat", "\u8033\u9f3b\u5589\u79d1");
        specialtyShortNames.put("\u773c\u79d1-Eye", "\u773c\u79d1");
        specialtyShortNames.put("\u5167\u79d1-Medicine", "\u5167\u79d1");
        specialtyShortNames.put("\u9aa8\u79d1-Orthopaedics and Traumatology", "\u9aa8\u79d1");
        specialtyShortNames.put("\u5152\u79d1-Paediatrics", "\u5152\u79d1");
        specialtyShortNames.put("\u5916\u79d1-Surgery", "\u5916\u79d1");
        specialtyShortNames.put("\u795e\u7d93\u5916\u79d1-Neurosurgery", "\u795e\u7d93\u5916\u79d1");
        specialtyShortNames.put("\u5fc3\u80f8\u5916\u79d1-Cardiothoracic Surgery", "\u5fc3\u80f8\u5916\u79d1");
        specialtyShortNames.put("\u7522\u79d1-Obstetrics", "\u7522\u79d1");
        specialtyShortNames.put("\u9ebb\u9189\u79d1 (\u75db\u75c7\u79d1\u9580\u8a3a)-Anaesthesiology", "\u9ebb\u9189\u79d1 (\u75db\u75c7\u79d1\u9580\u8a3a)");
        specialtyShortNames.put("\u81e8\u5e8a\u816b\u7624\u79d1-Clinical Oncology", "\u81e8\u5e8a\u816b\u7624\u79d1");
    }

    // getters and setters
    public String getHospitalCode(String name) { return nameToCode.get(name); }
    public String getChineseHospitalName(String code) { return codeToChineseName.get(code); }
    public String getHospitalEnglishNameByCode(String code) { return codeToEnglishName.get(code); }
    public String getHospitalEnglishName(String chineseName) { return chineseToEnglish.get(chineseName); }
    public String getDistrictChineseName(String code) { return districtChineseNames.get(code); }
    public String getDistrictEnglishName(String code) { return districtEnglishNames.get(code); }
    /**
     * Only the exact tokens "CHI" and "EN" choose a language. Anything else, including null or
     * lower-case "en", falls back to the Chinese name. An unknown district code returns null in
     * either language.
     */
    public String getDistrictName(String language, String code) {
        if ("CHI".equals(language)) return getDistrictChineseName(code);
        if ("EN".equals(language)) return getDistrictEnglishName(code);
        return getDistrictChineseName(code);
    }
    /**
     * Accepts either the combined bilingual label or the plain English label, since specialtyCodes
     * holds both forms as keys.
     */
    public String getSpecialtyCode(String name) { return specialtyCodes.get(name); }
    public String getSpecialtyChineseName(String code) { return specialtyChineseNames.get(code); }
    /**
     * Reads specialtyCodes, so a code returns the English name, while a label returns a code. For
     * example, getSpecialtyEnglishName("OPH") returns "Eye", but getSpecialtyEnglishName("Eye")
     * returns "OPH".
     */
    public String getSpecialtyEnglishName(String code) { return specialtyCodes.get(code); }
    /**
     * The lookup key must be the combined bilingual label; for example, passing "GYN" returns null
     * because the short-name table is not keyed by code.
     */
    public String getSpecialtyShortName(String code) { return specialtyShortNames.get(code); }

    /**
     * Hashtable rejects nulls, so a null key or value here throws NullPointerException. A repeated
     * key replaces the earlier value.
     */
    public void putCustomName(String key, String value) { customNames.put(key, value); }
    public String getCustomName(String key) { return customNames.get(key); }

    /**
     * A specialty code outside the twelve cases is ignored silently, with nothing stored. A null
     * specialty throws NullPointerException from the string switch, and a null hospital code or
     * value throws from Hashtable.put. Storing the same hospital code twice keeps the last value.
     */
    public void putSpecialtyEntry(String specialty, String hospitalCode, String value) {
        switch (specialty) {
            case "GYN": gynaecologyEntries.put(hospitalCode, value); break;
            case "ENT": earNoseThroatEntries.put(hospitalCode, value); break;
            case "OPH": ophthalmologyEntries.put(hospitalCode, value); break;
            case "MED": medicineEntries.put(hospitalCode, value); break;
            case "ORT": orthopaedicsEntries.put(hospitalCode, value); break;
            case "PAE": paediatricsEntries.put(hospitalCode, value); break;
            case "SUR": surgeryEntries.put(hospitalCode, value); break;
            case "NS": neurosurgeryEntries.put(hospitalCode, value); break;
            case "CTS": cardiothoracicEntries.put(hospitalCode, value); break;
            case "OBS": obstetricsEntries.put(hospitalCode, value); break;
            case "ANA": anaesthesiologyEntries.put(hospitalCode, value); break;
            case "ONC": oncologyEntries.put(hospitalCode, value); break;
        }
    }

    /**
     * Two different empty results exist: an unknown specialty code returns "", while a known code
     * with no entry for that hospital returns null. Callers must check for both. A null specialty
     * throws NullPointerException before any table is read.
     */
    public String lookupSpecialtyEntry(String specialty, String hospitalCode) {
        switch (specialty) {
            case "GYN": return gynaecologyEntries.get(hospitalCode);
            case "ENT": return earNoseThroatEntries.get(hospitalCode);
            case "OPH": return ophthalmologyEntries.get(hospitalCode);
            case "MED": return medicineEntries.get(hospitalCode);
            case "ORT": return orthopaedicsEntries.get(hospitalCode);
            case "PAE": return paediatricsEntries.get(hospitalCode);
            case "SUR": return surgeryEntries.get(hospitalCode);
            case "NS": return neurosurgeryEntries.get(hospitalCode);
            case "CTS": return cardiothoracicEntries.get(hospitalCode);
            case "OBS": return obstetricsEntries.get(hospitalCode);
            case "ANA": return anaesthesiologyEntries.get(hospitalCode);
            case "ONC": return oncologyEntries.get(hospitalCode);
            default: return "";
        }
    }

    /**
     * The flags start false and change only through their setters. enabled has no setter, so
     * isEnabled stays false unless something outside these accessors writes the field.
     */
    public boolean isInitialized() { return initialized; }
    public void setInitialized(boolean initialized) { this.initialized = initialized; }
    public boolean isLoaded() { return loaded; }
    public void setLoaded(boolean loaded) { this.loaded = loaded; }
    public boolean isEnabled() { return enabled; }
    public boolean isSandbox() { return sandbox; }
    public void setSandbox(boolean sandbox) { this.sandbox = sandbox; }

    /**
     * Plain accessors with no range checks; for example, setBatchSize(0) or setLimit(-1) is stored
     * as given.
     */
    public int getMaxEntries() { return maxEntries; }
    public void setMaxEntries(int maxEntries) { this.maxEntries = maxEntries; }
    public int getThreshold() { return threshold; }
    public void setThreshold(int threshold) { this.threshold = threshold; }
    public int getBatchSize() { return batchSize; }
    public void setBatchSize(int batchSize) { this.batchSize = batchSize; }
    public int getRetryInterval() { return retryInterval; }
    public void setRetryInterval(int retryInterval) { this.retryInterval = retryInterval; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }

    /**
     * label and query start as empty strings and version is fixed by the constructor with no
     * setter; sessionId alone starts null.
     */
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getVersion() { return version; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getHotline() { return hotline; }
    public void setHotline(String hotline) { this.hotline = hotline; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getMinCode() { return minCode; }
    public void setMinCode(String minCode) { this.minCode = minCode; }
    public String getMaxCode() { return maxCode; }
    public void setMaxCode(String maxCode) { this.maxCode = maxCode; }

    /**
     * No setter exists for the holder, so the object created with the instance is the only one
     * ever returned.
     */
    public CapturedImage getStateHolder() { return stateHolder; }
    public Bundle getSavedState() { return savedState; }
    public void setSavedState(Bundle savedState) { this.savedState = savedState; }

    /**
     * Both lists start null, so callers must set them before iterating.
     */
    public ArrayList<String> getStringList() { return stringList; }
    public void setStringList(ArrayList<String> stringList) { this.stringList = stringList; }
    public ArrayList<JSONArray> getJsonArrays() { return jsonArrays; }
    public void setJsonArrays(ArrayList<JSONArray> jsonArrays) { this.jsonArrays = jsonArrays; }

    /**
     * Seeded with 60 by the constructor and kept unchanged until setRefreshSeconds is called.
     */
    public int getRefreshSeconds() { return refreshSeconds; }
    public void setRefreshSeconds(int refreshSeconds) { this.refreshSeconds = refreshSeconds; }

    // constants
    public static String getPrefixQ() { return "Q"; }
    public static String getPrefixU() { return "U"; }
    public static String getPrefixO() { return "O"; }
    public static String getPrefixC() { return "C"; }
    public static String getPrefixN() { return "N"; }
    public static String getSuffixF() { return "F"; }
    public static String getSuffixC() { return "C"; }
    /**
     * These fixed values are computed on every call rather than stored, so changing one means
     * editing the method body.
     */
    public static int getRetryLimit() { return 18; }
    /**
     * Unlike the surrounding static constants, this is an instance method, so callers need
     * getInstance to read it.
     */
    public int getSessionTimeout() { return 600000; }
    public static int getMinAge() { return 18; }
    public static int getMaxAge() { return 22; }
    public static String getPlatform() { return "ANDROID"; }
    /**
     * An instance method over the static field, so every caller sees the same value.
     */
    public String getEncodedValue() { return encodedValue; }

    // utility methods
    public static String maskNumber(String number) {
        // Only 9- and 8-character inputs are masked; null, empty and every other length return "".
        // Traced: "123456789" with "##***####" gives "12***6789", and "12345678" with "#***####"
        // gives "1***5678". Characters are copied as they are, without checking that they are
        // digits.
        if (number == null) return "";
        int len = number.length();
        if (len == 9) return applyMask(number, "##***####");
        if (len == 8) return applyMask(number, "#***####");
        return "";
    }

    /**
     * Walks the pattern one character at a time. A '#' copies the next input character, and a '*'
     * emits '*' while still consuming one input character. Any other pattern character is skipped
     * without consuming input. The input needs at least as many characters as the pattern has '#'
     * and '*' marks, or charAt throws. maskNumber guarantees this by pairing each pattern with an
     * input of exactly its length.
     */
    private static String applyMask(String input, String pattern) {
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '#') { sb.append(input.charAt(idx)); idx++; }
            else if (c == '*') { sb.append(c); idx++; }
        }
        return sb.toString();
    }

    /**
     * Only the pair OPH plus TMH changes, becoming TME, the code the name tables use for the eye
     * centre; every other pair returns the code unchanged. Because "OPH".equals runs first, a null
     * current is harmless. A null code throws only when current is "OPH", where code.equals is
     * reached.
     */
    public static String mapLegacyCode(String current, String code) {
        if ("OPH".equals(current) && code.equals("TMH")) return "TME";
        return code;
    }

    /**
     * Fixed values; nothing in this class allocates buffers with them.
     */
    public int getBufferSize() { return 1024; }
    public int getMaxBufferSize() { return 2048; }

    /**
     * Wraps the last character in parentheses. For example, "ABC" becomes "AB(C)" and "A" becomes
     * "(A)". An empty string throws StringIndexOutOfBoundsException from substring(0, -1), and
     * null throws NullPointerException.
     */
    public String formatParenthesized(String input) {
        return input.substring(0, input.length() - 1)
                + "(" + input.substring(input.length() - 1) + ")";
    }

    /**
     * Reads the system-wide display metrics from Resources.getSystem rather than any Context's
     * resources. Only exact matches of the high, medium and extra-high density constants get a
     * special scale. Every other densityDpi, including low and anything above extra-high, returns
     * 1.0.
     */
    public double getDensityScale() {
        int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        switch (dpi) {
            case DisplayMetrics.DENSITY_HIGH: return 0.5;
            case DisplayMetrics.DENSITY_MEDIUM: return 0.33;
            case DisplayMetrics.DENSITY_XHIGH: return 0.67;
            default: return 1.0;
        }
    }
}
