package us.zoom.sdk;

/**
 * Stand-in for the closed meeting SDK (not served): the local user's camera. Each change is told
 * to the in-meeting listeners as a video status.
 */
public class InMeetingVideoController {
    private final InMeetingService service;
    boolean muted;
    int rotation;

    InMeetingVideoController(InMeetingService service) {
        this.service = service;
    }

    public boolean isMyVideoMuted() {
        return muted;
    }

    public boolean muteMyVideo(boolean mute) {
        if (service.getMyUserInfo() == null) return false;
        if (muted != mute) {
            muted = mute;
            service.videoChanged(service.getMyUserID(), mute);
        }
        return true;
    }

    /** rotation is a Surface.ROTATION_* value of the display. */
    public boolean rotateMyVideo(int rotation) {
        this.rotation = rotation;
        return true;
    }
}
