package com.belrozo.videobox.logging;

import us.zoom.proguard.ZmLog;

/**
 * Usage log of the reaction buttons.
 */
public class EmojiReactionLogger {
    public static void log(int eventId) {
        // Logs only the event id, under a fixed tag for filtering.
        ZmLog.i("EmojiReactionLogger", "reaction event %d", eventId);
    }
}
