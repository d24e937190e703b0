package data;

import java.util.HashMap;

/** An app offered in the app list (GET_DATA): code, Android link, names, texts and icon. */
public class HaAppInfo extends HashMap<String, String>
{
    /**
     * Each setter stores under a fixed map key, and readers must use the same key, e.g.
     * get("appCode").
     */
    public void setAppCode(String v) { put("appCode", v); }
    public void setAndroidUri(String v) { put("androidUri", v); }
    public void setChiAppName(String v) { put("chiAppName", v); }
    public void setEngAppName(String v) { put("engAppName", v); }
    public void setChiDescription(String v) { put("chiDescription", v); }
    public void setEngDescription(String v) { put("engDescription", v); }
    public void setIconImageCode(String v) { put("iconImageCode", v); }
}
