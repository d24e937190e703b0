/* Stand-in for the meeting library's collection helpers (called members only). */
package us.zoom.androidlib.utils;

import java.util.Collection;

public class ZmCollectionsUtils {
    public static boolean isCollectionEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
