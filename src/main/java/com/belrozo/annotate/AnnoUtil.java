package com.belrozo.annotate;

import us.zoom.proguard.ZmLog;

/**
 * Annotation log.
 */
public class AnnoUtil {
    public static void log(String tag, String msg) {
        ZmLog.d(tag, msg);
    }
}
