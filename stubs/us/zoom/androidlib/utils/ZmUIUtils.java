/* Stand-in for the meeting library's UI helpers (called members only). */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ZmUIUtils {
    public static boolean isPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dip2px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
