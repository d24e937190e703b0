package com.belrozo.videobox;

import us.zoom.proguard.ZmLog;

/**
 * Push entry: the push log and the time of the last handled push (0 asks for auto-login recovery).
 */
public class ZMFirebaseMessagingService {
    public static final Logger logger = new Logger();

    /**
     * Starts at 0, the value that asks for auto-login recovery, until setLastPushTime records a
     * push.
     */
    private static long lastPushTime;

    public static void setLastPushTime(long time) {
        lastPushTime = time;
    }

    public static long getLastPushTime() {
        return lastPushTime;
    }

    /**
     * Sends the push log to ZmLog with the same tag and message.
     */
    public static class Logger {
        public void d(String tag, String msg) {
            ZmLog.d(tag, msg);
        }

        public void e(String tag, String msg) {
            ZmLog.e(tag, msg);
        }

        public void e(String tag, Throwable t, String msg) {
            ZmLog.e(tag, t, msg);
        }
    }
}
