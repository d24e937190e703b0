package us.zoom.sdk;

/**
 * Stand-in for the closed meeting SDK (not served): the local user's audio, which connects only in
 * the meeting. Connecting (the audio type and source) and each change of the mute state are told to
 * the in-meeting listeners.
 */
public class InMeetingAudioController {
    public enum MobileRTCMicrophoneError { }

    private final InMeetingService service;
    boolean connected;
    boolean muted;

    InMeetingAudioController(InMeetingService service) {
        this.service = service;
    }

    public boolean connectAudioWithVoIP() {
        if (service.meetingService.getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING || service.options.no_audio) return false;
        if (!connected) {
            connected = true;
            service.audioTypeChanged(service.getMyUserID());
            service.audioChanged(service.getMyUserID(), muted);
        }
        return true;
    }

    public boolean isAudioConnected() {
        return connected;
    }

    public boolean isMyAudioMuted() {
        return muted;
    }

    public boolean muteMyAudio(boolean mute) {
        if (!connected) return false;
        if (muted != mute) {
            muted = mute;
            service.audioChanged(service.getMyUserID(), mute);
        }
        return true;
    }
}
