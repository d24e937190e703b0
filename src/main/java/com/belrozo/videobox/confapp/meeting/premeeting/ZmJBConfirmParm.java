package com.belrozo.videobox.confapp.meeting.premeeting;

/**
 * A native callback's values, handed to the main thread and dispatched there.
 */
public abstract class ZmJBConfirmParm {
    /**
     * Runs on the main thread with the values the callback captured.
     */
    public abstract void foregroundRun();
}
