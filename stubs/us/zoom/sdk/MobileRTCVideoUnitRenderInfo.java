package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): where a video unit is drawn, in percent of the view, and how it keeps its aspect. */
public class MobileRTCVideoUnitRenderInfo extends MobileRTCRenderInfo {
    public int aspect_mode;

    public MobileRTCVideoUnitRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        super(xPercent, yPercent, widthPercent, heightPercent);
    }
}
