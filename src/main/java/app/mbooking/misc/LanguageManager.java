/*
 * Reads, applies and stores the app's display language through the context's resource
 * configuration and the "Language" key of the CommonPrefs shared preferences.
 */
package app.mbooking.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageManager {
  private Context context;
  private Locale locale;

  public LanguageManager(Context context) {
    this.context = context;
  }

  /**
   * Returns EN only when the locale string is exactly "en"; every other value, including "en_US",
   * gives CHI.
   */
  public String getLanguageCode() {
    String langCode = context.getResources().getConfiguration().locale.toString();
    if ("default".equals(langCode))
      return "CHI";
    else if ("en".equals(langCode))
      return "EN";
    else
      return "CHI";
  }

  public String getSavedLanguage() {
    SharedPreferences preferences = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
    return preferences.getString("Language","");
  }

  /**
   * Changes the locale of the context's resources in place, which affects later resource lookups
   * through them, then saves the code. getSavedLanguage returns an empty string until this method
   * or saveLanguage has run.
   */
  public void setLanguage(String lang) {
    locale = new Locale(lang);
    Resources resources = context.getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    Configuration configuration = resources.getConfiguration();

    configuration.locale = locale;
    resources.updateConfiguration(configuration, displayMetrics);
    saveLanguage(lang);
  }

  public void saveLanguage(String lang) {
    SharedPreferences preferences = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("Language", lang);
    editor.commit();
  }

}
