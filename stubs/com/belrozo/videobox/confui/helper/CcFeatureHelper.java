/* Stand-in for the meeting engine's closed-caption feature flag (off until the engine turns it on). */
package com.belrozo.videobox.confui.helper;

public class CcFeatureHelper {
    private static boolean closedCaptionEnabled;

    public static boolean isClosedCaptionEnabled() {
        return closedCaptionEnabled;
    }

    public static void setClosedCaptionEnabled(boolean enabled) {
        closedCaptionEnabled = enabled;
    }
}
