/*
 * Drives the local user's meeting audio through the Zoom SDK. toggleMute connects VoIP audio when
 * none is connected and otherwise flips the mute state, but only when the callback reports audio
 * ready. The two user-audio event methods call the callback's onAudioRequired only for events
 * about the local user.
 */
package app.meeting.audio;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

public class MeetingAudioController {

    public interface AudioCallback {
        boolean isAudioReady();
        void onAudioRequired();
    }

    private AudioCallback manager;
    private InMeetingAudioController audioController;
    private InMeetingService meetingService;

    public MeetingAudioController(AudioCallback manager) {
        this.manager = manager;
        // The service and audio controller are fetched once here, so the SDK must already be set
        // up when this is constructed.
        audioController = ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController();
        meetingService = ZoomSDK.getInstance().getInMeetingService();
    }

    public void connectAudio() {
        audioController.connectAudioWithVoIP();
    }

    public boolean isAudioConnected() {
        return audioController.isAudioConnected();
    }

    public boolean isMuted() {
        return audioController.isMyAudioMuted();
    }

    public void setMuted(boolean on) {
        audioController.muteMyAudio(on);
    }

    public void onAudioSourceChanged(int type) {
    }

    public void onUserAudioTypeChanged(long userId) {
        if (meetingService.isMyself(userId)) {
            if (manager != null) {
                manager.onAudioRequired();
            }
        }
    }

    public void onUserAudioChanged(long userId) {
        if (meetingService.isMyself(userId)) {
            if (manager != null) {
                manager.onAudioRequired();
            }
        }
    }

    public void toggleMute() {
        // Does nothing when no callback was given or the callback says audio is not ready.
        if (manager == null || !manager.isAudioReady()) return;

        // Connected and muted becomes unmuted, and connected and unmuted becomes muted; when not
        // connected, audio is connected and the mute state is left alone.
        if (isAudioConnected()) {
            if (isMuted())
                setMuted(false);
            else
                setMuted(true);
        }
        else
            connectAudio();
    }
}
