package com.belrozo.annotate;

import android.view.View;

/**
 * Accessibility helper for the annotation popups.
 */
public class AnnoHelper {
    private static final AnnoHelper instance = new AnnoHelper();

    public static AnnoHelper getInstance() {
        return instance;
    }

    public void announceForAccessibilityCompat(View view, String text) {
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }
}
