/* Stand-in for the meeting engine's conference context (native in the product): flags the engine reports. */
package com.belrozo.videobox.confapp;

public class CmmConfContext {
    private boolean closedCaptionLegalNoticeAvailable;
    private boolean useAllEmojis = true;

    public boolean isUseAllEmojis() {
        return useAllEmojis;
    }

    public boolean isClosedCaptionLegalNoticeAvailable() {
        return closedCaptionLegalNoticeAvailable;
    }

    public void setClosedCaptionLegalNoticeAvailable(boolean available) {
        closedCaptionLegalNoticeAvailable = available;
    }
}
