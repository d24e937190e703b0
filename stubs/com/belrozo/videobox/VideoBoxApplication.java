/* Stand-in for the meeting library's Application: here the host app's context, made known by the library's activities. */
package com.belrozo.videobox;

import android.content.Context;
import us.zoom.proguard.AppContextHolder;

public class VideoBoxApplication {
    public static Context getGlobalContext() {
        return AppContextHolder.INSTANCE.getAppContext();
    }
}
