package com.belrozo.videobox.confapp.meeting.confhelper;

/**
 * Meeting-wide UI data: whether the UI waits for the first manually typed caption.
 */
public class ConfDataHelper {
    /**
     * Made at class load, so one flag is shared process-wide; nothing in this class resets it.
     */
    private static final ConfDataHelper instance = new ConfDataHelper();

    /**
     * Starts false.
     */
    private boolean waitReceiveManuelCC;

    public static ConfDataHelper getInstance() {
        return instance;
    }

    public boolean isWaitReceiveManuelCC() {
        return waitReceiveManuelCC;
    }

    public void setWaitReceiveManuelCC(boolean wait) {
        waitReceiveManuelCC = wait;
    }
}
