package com.belrozo.videobox.confapp.meeting.scene;

/** Where a render view stands: not yet initialized, initialized, running, or released. */
public enum RenderStatus {
    /**
     * Listed in lifecycle order, from creation to release.
     */
    UnInitialize,
    Initialized,
    Running,
    Released
}
