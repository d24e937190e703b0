/* Stand-in for the meeting library's string helpers (called members only). */
package us.zoom.androidlib.utils;

public class ZmStringUtils {
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.isEmpty();
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSameStringForNotAllowNull(String a, String b) {
        return a != null && a.equals(b);
    }
}
