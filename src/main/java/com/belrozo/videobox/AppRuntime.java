package com.belrozo.videobox;

/**
 * How the app runs: as the full app or embedded through the meeting SDK (one class; callers that
 * named it AppModeHelper are pointed here).
 */
public class AppRuntime {
    /**
     * Defaults to false, the full app. Nothing in this class sets it.
     */
    private static boolean sdkMode;

    public static boolean isSDKMode() {
        return sdkMode;
    }
}
