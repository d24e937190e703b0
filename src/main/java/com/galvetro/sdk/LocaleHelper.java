/*
 * Stores the user's display language and text size in one private SharedPreferences file, and
 * turns the language into a Locale, localized Resources or the matching text of a Translatable.
 * The stored code uses the Android style, such as "zh-rCN", and the convert methods map it to and
 * from the lowercase underscore style that getNameByLanguage compares against. getName chains the
 * steps: read the preference, convert it, pick the text.
 */
package com.galvetro.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galvetro.sdk.data.db.realm.Translatable;

import java.util.Locale;

public class LocaleHelper {
  private static final String PREFS_NAME = "com.galvetro.sdk.localeprefs";
  
  public static final String KEY_LANGUAGE = "com.galvetro.sdk.displayedLanguage";
  
  public static final String KEY_TEXT_SIZE = "com.galvetro.sdk.displayedTextSize";
  
  public static final float DEFAULT_FONTSIZE = 1.0F;
  
  public static final String DEFAULT_LANGUAGE = "en";
  
  /**
   * Copies the context's configuration so the caller's context is left unchanged, sets the locale
   * and layout direction on the copy, and returns the Resources of a new configuration context
   * built on each call.
   */
  private static Resources createLocalizedResources(Context context, Locale locale) {
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(locale);
    configuration.setLayoutDirection(locale); 
    return context.createConfigurationContext(configuration).getResources();
  }
  
  /**
   * Only the two Chinese codes are recognized; any other input maps to "en", and a null code
   * throws NullPointerException.
   */
  public static String convertLanguageAndroidToSdkFormat(String languageCode) {
    if (languageCode.equals("zh-rCN"))
      return "zh_cn"; 
    if (languageCode.equals("zh-rTW"))
      return "zh_tw"; 
    return "en";
  }
  
  /**
   * The inverse mapping, with the same fallback to "en".
   */
  public static String convertLanguageSdkToAndroidFormat(String languageCode) {
    if (languageCode.equals("zh_cn"))
      return "zh-rCN"; 
    if (languageCode.equals("zh_tw"))
      return "zh-rTW"; 
    return "en";
  }
  
  public static float getFontSize(Context context) {
    return getPreferences(context).getFloat("com.galvetro.sdk.displayedTextSize", 1.0F);
  }
  
  /**
   * Returns the stored code in Android style, or "en" when none has been saved.
   */
  public static String getLanguageCode(Context context) {
    return getPreferences(context).getString("com.galvetro.sdk.displayedLanguage", "en");
  }
  
  public static Resources getLocalizedResources(Context context, String languageCode) {
    return createLocalizedResources(context, toLocale(languageCode));
  }
  
  /**
   * A stored "zh-rTW", for example, is converted to "zh_tw" and selects the traditional Chinese
   * text.
   */
  public static String getName(Context context, Translatable translatable) {
    if (translatable == null)
      return ""; 
    String languageCode = getLanguageCode(context, true);
    return getNameByLanguage(translatable, languageCode);
  }
  
  /**
   * Each Chinese setting falls back to the other Chinese text before English; for "zh_cn" with an
   * empty zhCn and a zhTw of "X", "X" is returned. Any other code returns the English text as it
   * is, even when it is empty or null.
   */
  public static String getNameByLanguage(Translatable translatable, String languageCode) {
    if (translatable == null)
      return ""; 
    String zhcn = translatable.getZhCn();
    String zhtw = translatable.getZhTw();
    String name = translatable.getEn();
    if (languageCode.equals("zh_cn")) {
      if (!TextUtils.isEmpty(zhcn))
        return zhcn; 
      if (!TextUtils.isEmpty(zhtw))
        return zhtw; 
      return name;
    } 
    if (languageCode.equals("zh_tw")) {
      if (!TextUtils.isEmpty(zhtw))
        return zhtw; 
      if (!TextUtils.isEmpty(zhcn))
        return zhcn; 
      return name;
    } 
    return name;
  }
  
  public static Resources getResources(Context context) {
    return createLocalizedResources(context, toLocale(getLanguageCode(context)));
  }
  
  public static void registerPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
    getPreferences(context).registerOnSharedPreferenceChangeListener(listener);
  }
  
  /**
   * apply() writes to disk asynchronously, but the in-memory value is visible to getFontSize at
   * once and registered listeners are notified.
   */
  public static void setFontSize(Context context, float scale) {
    getPreferences(context).edit().putFloat("com.galvetro.sdk.displayedTextSize", scale).apply();
  }
  
  public static void setLanguageCode(Context context, String languageCode) {
    getPreferences(context).edit().putString("com.galvetro.sdk.displayedLanguage", languageCode).apply();
  }
  
  public static void unregisterPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
    getPreferences(context).unregisterOnSharedPreferenceChangeListener(listener);
  }
  
  public static String getLanguageCode(Context context, boolean sdkFormat) {
    String languageCode = getLanguageCode(context);
    return sdkFormat ? convertLanguageAndroidToSdkFormat(languageCode) : languageCode;
  }
  
  private static SharedPreferences getPreferences(Context context) {
    // Using the application context gives every caller the same preferences file. MODE_PRIVATE
    // keeps it private to the app.
    return context.getApplicationContext().getSharedPreferences("com.galvetro.sdk.localeprefs", Context.MODE_PRIVATE);
  }
  
  /**
   * Accepts the Android-style codes and the underscore forms with an uppercase region; any other
   * string yields English.
   */
  private static Locale toLocale(String code) {
    switch (code) {
      case "zh-rCN":
      case "zh_CN":
        return new Locale("zh", "CN");
      case "zh-rTW":
      case "zh_TW":
        return new Locale("zh", "TW");
      case "en":
        return new Locale("en");
      default:
        return new Locale("en");
    } 
  }
}
