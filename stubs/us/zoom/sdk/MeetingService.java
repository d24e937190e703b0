package us.zoom.sdk;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the closed meeting SDK (native, not served): joins and leaves the one meeting of
 * the stand-in engine and tells its listeners each status the meeting passes through
 * (connecting, in meeting; disconnecting, idle). There is no network: a meeting number of digits
 * is a meeting that exists.
 */
public class MeetingService {
    private final ZoomSDK sdk;
    private final InMeetingService inMeetingService;
    private final CopyOnWriteArrayList<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;

    MeetingService(ZoomSDK sdk, InMeetingService inMeetingService) {
        this.sdk = sdk;
        this.inMeetingService = inMeetingService;
        inMeetingService.meetingService = this;
    }

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (!sdk.isInitialized()) return MeetingError.MEETING_ERROR_SDK_NOT_INITIALIZED;
        if (params == null || params.meetingNo == null || params.meetingNo.trim().isEmpty()) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        if (!params.meetingNo.trim().matches("[0-9]+")) return MeetingError.MEETING_ERROR_INCORRECT_MEETING_NUMBER;
        if (status != MeetingStatus.MEETING_STATUS_IDLE) leaveCurrentMeeting(false);
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING, 0);
        inMeetingService.start(params, options == null ? new JoinMeetingOptions() : options);
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING, 0);
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    /** end asks to end the meeting for everyone; the stand-in leaves it the same way. */
    public void leaveCurrentMeeting(boolean end) {
        if (status == MeetingStatus.MEETING_STATUS_IDLE) return;
        setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING, 0);
        inMeetingService.end();
        setStatus(MeetingStatus.MEETING_STATUS_IDLE, 0);
    }

    void setStatus(MeetingStatus newStatus, int errorCode) {
        status = newStatus;
        InMeetingService.post(() -> {
            for (MeetingServiceListener listener : listeners) {
                listener.onMeetingStatusChanged(newStatus, errorCode, 0);
            }
        });
    }
}
