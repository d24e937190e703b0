package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the closed meeting SDK (native, not served): the meeting service. It holds each
 * meeting its host set up (holdMeeting: the password, whether the host has started it, whether it
 * has a waiting room, and whether the user was admitted); a meeting number of digits that no host
 * set up is a meeting in progress without password or waiting room. Joining connects, and a round
 * trip later the service answers: a wrong password fails, a meeting whose host has not started
 * waits for the host, a waiting room holds the user until admitted, else the user is in the
 * meeting. Each status is told to the listeners. There is no network: remoteHostStarts and
 * remoteAdmit are what the host does, and connectionDropped what the network does, for the tests
 * and the start command.
 */
public class MeetingService {
    private static final long ROUND_TRIP_MS = 300;

    private static class Meeting {
        final String password;
        boolean started;
        final boolean waitingRoom;
        boolean admitted;

        Meeting(String password, boolean started, boolean waitingRoom) {
            this.password = password;
            this.started = started;
            this.waitingRoom = waitingRoom;
        }
    }

    private final ZoomSDK sdk;
    private final InMeetingService inMeetingService;
    private final CopyOnWriteArrayList<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Meeting> meetings = new HashMap<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private Meeting joined;
    private JoinMeetingParams joinParams;
    private JoinMeetingOptions joinOptions;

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
        Meeting meeting = meetings.get(params.meetingNo.trim());
        joined = meeting != null ? meeting : new Meeting(null, true, false);
        joinParams = params;
        joinOptions = options == null ? new JoinMeetingOptions() : options;
        connect(joined);
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    /** end asks to end the meeting for everyone; the stand-in leaves it the same way. */
    public void leaveCurrentMeeting(boolean end) {
        if (status == MeetingStatus.MEETING_STATUS_IDLE) return;
        setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING, 0);
        end();
    }

    private void end() {
        joined = null;
        inMeetingService.end();
        setStatus(MeetingStatus.MEETING_STATUS_IDLE, 0);
    }

    private void connect(Meeting meeting) {
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING, 0);
        new Handler(Looper.getMainLooper()).postDelayed(() -> answer(meeting), ROUND_TRIP_MS);
    }

    /** The service's answer to the user connecting to meeting, unless the user left meanwhile. */
    private void answer(Meeting meeting) {
        if (joined != meeting || status == MeetingStatus.MEETING_STATUS_RECONNECTING) return;
        if (meeting.password != null && !meeting.password.equals(joinParams.password)) {
            setStatus(MeetingStatus.MEETING_STATUS_FAILED, MeetingError.MEETING_ERROR_INCORRECT_PASSWORD);
            end();
        } else if (!meeting.started) {
            setStatus(MeetingStatus.MEETING_STATUS_WAITINGFORHOST, 0);
        } else if (meeting.waitingRoom && !meeting.admitted) {
            setStatus(MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM, 0);
        } else {
            boolean back = inMeetingService.getMyUserInfo() != null;
            if (!back) inMeetingService.start(joinParams, joinOptions);
            setStatus(MeetingStatus.MEETING_STATUS_INMEETING, 0);
            // Back after a dropped connection: audio the user had connects again, told as on joining.
            if (back && inMeetingService.getMyUserInfo().getAudioStatus() != InMeetingServiceListener.AudioStatus.Audio_None) {
                inMeetingService.getInMeetingAudioController().connectAudioWithVoIP();
            }
        }
    }

    void setStatus(MeetingStatus newStatus, int errorCode) {
        status = newStatus;
        InMeetingService.post(() -> {
            for (MeetingServiceListener listener : listeners) {
                listener.onMeetingStatusChanged(newStatus, errorCode, 0);
            }
        });
    }

    // ---- what the hosts and the network do ----

    /** A host sets up meeting meetingNo: its password (null: none), started by the host or not, with a waiting room or not. */
    public void holdMeeting(String meetingNo, String password, boolean started, boolean waitingRoom) {
        meetings.put(meetingNo, new Meeting(password, started, waitingRoom));
    }

    /** The host starts meeting meetingNo; a user waiting for the host moves on. */
    public void remoteHostStarts(String meetingNo) {
        Meeting meeting = meetings.get(meetingNo);
        meeting.started = true;
        if (meeting == joined && status == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) answer(meeting);
    }

    /** The host admits the user from the waiting room of meeting meetingNo. */
    public void remoteAdmit(String meetingNo) {
        Meeting meeting = meetings.get(meetingNo);
        meeting.admitted = true;
        if (meeting == joined && status == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) answer(meeting);
    }

    /**
     * The connection drops, and the user's audio with it: the engine reconnects a round trip later and
     * the user is back where they were, the audio connecting again.
     */
    public void connectionDropped() {
        if (joined == null || status == MeetingStatus.MEETING_STATUS_RECONNECTING) return;
        Meeting meeting = joined;
        inMeetingService.getInMeetingAudioController().connected = false;
        setStatus(MeetingStatus.MEETING_STATUS_RECONNECTING, 0);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (joined == meeting && status == MeetingStatus.MEETING_STATUS_RECONNECTING) connect(meeting);
        }, ROUND_TRIP_MS);
    }
}
