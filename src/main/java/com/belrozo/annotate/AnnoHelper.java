package com.belrozo.annotate;

import android.content.Context;
import android.view.View;

import us.zoom.proguard.AppContextHolder;

/**
 * App context and accessibility helper for the annotation views.
 */
public class AnnoHelper {
    private static final AnnoHelper instance = new AnnoHelper();

    public static AnnoHelper getInstance() {
        return instance;
    }

    public Context getContext() {
        // Hands out the application context, so it outlives any screen but is not tied to an
        // activity.
        return AppContextHolder.INSTANCE.getAppContext();
    }

    public void announceForAccessibilityCompat(View view, String text) {
        // A null view or null text is ignored instead of throwing.
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }
}
