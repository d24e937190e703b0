/* Stand-in for the meeting library's Application: here the host app's context, made known by the library's activities. */
package com.belrozo.videobox;

import android.content.Context;
import us.zoom.proguard.AppContextHolder;

public class VideoBoxApplication {
    public static Context getGlobalContext() {
        return AppContextHolder.INSTANCE.getAppContext();
    }

    private static final VideoBoxApplication self = new VideoBoxApplication();

    public static Context getNonNullInstance() {
        return getGlobalContext();
    }

    public static VideoBoxApplication getNonNullSelfInstance() {
        return self;
    }

    /** The product's stability service (a separate process) is not here: nothing to notify. */
    public void notifyStabilityServiceCrashInfo() {
    }
}
