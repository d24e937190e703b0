/* Stand-in for the meeting library's time formatting (called members only): date and time of a message in the device's locale. */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.text.format.DateUtils;

public class ZmTimeUtils {
    public static String formatStyleV2(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
