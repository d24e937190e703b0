package com.belrozo.videobox.conference.model.data;

/**
 * Whether meeting info was confirmed, and whether a passcode and a screen name are needed.
 */
public class ConfirmMeetingInfo {
    /**
     * Immutable: each flag is fixed by the constructor.
     */
    private final boolean success;
    private final boolean hasP;
    private final boolean hasSName;

    public ConfirmMeetingInfo(boolean success, boolean hasP, boolean hasSName) {
        this.success = success;
        this.hasP = hasP;
        this.hasSName = hasSName;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isHasP() {
        return hasP;
    }

    public boolean isHasSName() {
        return hasSName;
    }
}
