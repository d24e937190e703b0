package com.belrozo.annotate;

import android.os.Bundle;

import com.belrozo.annotate.render.AnnoRenderData;

import us.zoom.proguard.ZmLog;

/**
 * Annotation log and the render message payload.
 */
public class AnnoUtil {
    /**
     * Every render message carries its data under this key.
     */
    public static final String BUNDLE_RENDER_DATA = "BUNDLE_RENDER_DATA";

    /** A message payload with empty render data (for the view's own refresh and end-of-frame messages). */
    public static Bundle packBundle() {
        Bundle bundle = new Bundle();
        // The data is always a fresh, empty object, so a receiver reading this key from such a
        // bundle gets non-null data.
        bundle.putSerializable(BUNDLE_RENDER_DATA, new AnnoRenderData());
        return bundle;
    }

    public static void log(String tag, String msg) {
        ZmLog.d(tag, msg);
    }
}
