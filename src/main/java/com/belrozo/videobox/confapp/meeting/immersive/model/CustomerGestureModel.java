package com.belrozo.videobox.confapp.meeting.immersive.model;

/** The gesture handler a custom layout hangs on one render unit. */
public interface CustomerGestureModel {
    /**
     * Tells this handler apart from those on other render units.
     */
    String getId();

    void onClick(float x, float y);

    void onDoubleClick(float x, float y);
}
