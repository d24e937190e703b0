package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the closed meeting SDK (native, not served): the engine of the current meeting.
 * It keeps the users, their roles, audio (type, source and mute), video, raised hands, chat and
 * share, and calls the registered listeners whenever one of them changes, later on the main
 * thread, as the engine would.
 * The far end of the meeting (the host and other users) has no network here: the remote* methods
 * are what the far end does, for the tests and the start command.
 */
public class InMeetingService {
    MeetingService meetingService;
    JoinMeetingOptions options = new JoinMeetingOptions();

    private final CopyOnWriteArrayList<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, InMeetingUserInfo> users = new LinkedHashMap<>();
    private final Set<Long> raisedHands = new HashSet<>();
    private final InMeetingAudioController audioController = new InMeetingAudioController(this);
    private final InMeetingVideoController videoController = new InMeetingVideoController(this);
    private final InMeetingChatController chatController = new InMeetingChatController(this);
    private final InMeetingShareController shareController = new InMeetingShareController(this);
    private final Set<String> grantedPermissions = new HashSet<>();
    private long myUserId;
    private long nextUserId = 16778240;

    public void addListener(InMeetingServiceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /** Callbacks reach the app later, on the main thread, as the engine's do. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void leaveCurrentMeeting(boolean end) {
        meetingService.leaveCurrentMeeting(end);
    }

    /** The ids of the users in the meeting, the local user first; null outside a meeting. */
    public List<Long> getInMeetingUserList() {
        return users.isEmpty() ? null : new ArrayList<>(users.keySet());
    }

    public boolean isWebinarMeeting() {
        // Always false in this stub, unlike the meeting SDK, which reports whether the current
        // meeting is a webinar.
        return false;
    }

    public InMeetingUserInfo getUserInfoById(long userId) {
        return users.get(userId);
    }

    public InMeetingUserInfo getMyUserInfo() {
        return users.get(myUserId);
    }

    public long getMyUserID() {
        return myUserId;
    }

    public boolean isMyself(long userId) {
        return myUserId != 0 && userId == myUserId;
    }

    public InMeetingAudioController getInMeetingAudioController() {
        return audioController;
    }

    public InMeetingVideoController getInMeetingVideoController() {
        return videoController;
    }

    public InMeetingChatController getInMeetingChatController() {
        return chatController;
    }

    public InMeetingShareController getInMeetingShareController() {
        return shareController;
    }

    public long activeShareUserID() {
        return shareController.activeSharer;
    }

    public boolean raiseMyHand() {
        if (getMyUserInfo() == null) return false;
        long me = myUserId;
        if (raisedHands.add(me)) {
            post(() -> { for (InMeetingServiceListener l : listeners) l.onLowOrRaiseHandStatusChanged(me, true); });
        }
        return true;
    }

    /** Lowers the hand of userId; only the local user's own hand unless the local user is host or co-host. */
    public boolean lowerHand(long userId) {
        InMeetingUserInfo me = getMyUserInfo();
        if (me == null) return false;
        if (userId != myUserId && me.role != InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST
                && me.role != InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST) return false;
        if (raisedHands.remove(userId)) {
            post(() -> { for (InMeetingServiceListener l : listeners) l.onLowOrRaiseHandStatusChanged(userId, false); });
        }
        return true;
    }

    public boolean isHandRaised(long userId) {
        return raisedHands.contains(userId);
    }

    /** The answers to a permission request the engine made through onPermissionRequested. */
    public void updatePermissions(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == 0) grantedPermissions.add(permissions[i]);
            else grantedPermissions.remove(permissions[i]);
        }
    }

    // ---- the meeting's start and end (MeetingService) ----

    void start(JoinMeetingParams params, JoinMeetingOptions joinOptions) {
        options = joinOptions;
        myUserId = nextUserId++;
        String name = params.displayName == null || params.displayName.trim().isEmpty() ? "Guest" : params.displayName.trim();
        users.put(myUserId, new InMeetingUserInfo(myUserId, name, InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE));
        videoController.muted = joinOptions.no_video;
        audioTypeChanged(myUserId);
    }

    void end() {
        shareController.activeSharer = 0;
        users.clear();
        raisedHands.clear();
        chatController.delivered.clear();
        audioController.connected = false;
        audioController.muted = false;
        videoController.muted = false;
        myUserId = 0;
        options = new JoinMeetingOptions();
    }

    void audioChanged(long userId, boolean muted) {
        InMeetingUserInfo user = users.get(userId);
        if (user == null) return;
        user.audioStatus = muted ? InMeetingServiceListener.AudioStatus.Audio_Muted : InMeetingServiceListener.AudioStatus.Audio_UnMuted;
        InMeetingServiceListener.AudioStatus status = user.audioStatus;
        post(() -> {
            for (InMeetingServiceListener l : listeners) {
                l.onUserAudioStatusChanged(userId, status);
                l.onUserAudioChanged(userId);
            }
        });
    }

    /**
     * A user's audio type is told as the user enters (no audio yet) and when the user's audio connects;
     * the local user's connecting also tells its audio source (0: the loudspeaker, where a call starts).
     */
    void audioTypeChanged(long userId) {
        boolean mySource = userId == myUserId && audioController.connected;
        post(() -> {
            for (InMeetingServiceListener l : listeners) {
                l.onUserAudioTypeChanged(userId);
                if (mySource) l.onMyAudioSourceTypeChanged(0);
            }
        });
    }

    void videoChanged(long userId, boolean muted) {
        InMeetingServiceListener.VideoStatus status = muted ? InMeetingServiceListener.VideoStatus.Video_OFF : InMeetingServiceListener.VideoStatus.Video_ON;
        post(() -> { for (InMeetingServiceListener l : listeners) l.onUserVideoStatusChanged(userId, status); });
    }

    // ---- what the far end does ----

    /** A user joins; a host or co-host is announced as such. Returns the new user's id, or 0 outside a meeting. */
    public long remoteUserJoin(String userName, InMeetingUserInfo.InMeetingUserRole role) {
        if (users.isEmpty()) return 0;
        long userId = nextUserId++;
        users.put(userId, new InMeetingUserInfo(userId, userName, role));
        post(() -> { for (InMeetingServiceListener l : listeners) l.onMeetingUserJoin(Collections.singletonList(userId)); });
        audioTypeChanged(userId);
        if (role == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST) {
            post(() -> { for (InMeetingServiceListener l : listeners) l.onMeetingHostChanged(userId); });
        } else if (role == InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST) {
            post(() -> { for (InMeetingServiceListener l : listeners) l.onMeetingCoHostChange(userId, true); });
        }
        return userId;
    }

    public void remoteUserLeave(long userId) {
        if (userId == myUserId || users.remove(userId) == null) return;
        raisedHands.remove(userId);
        if (shareController.activeSharer == userId) shareController.setSharer(0);
        post(() -> { for (InMeetingServiceListener l : listeners) l.onMeetingUserLeave(Collections.singletonList(userId)); });
    }

    /** Another user sends a private message to the local user. */
    public void remoteSendChat(long fromUserId, String content) {
        if (!users.containsKey(fromUserId) || getMyUserInfo() == null) return;
        InMeetingChatMessage message = new InMeetingChatMessage(fromUserId, myUserId, content, ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual);
        post(() -> { for (InMeetingServiceListener l : listeners) l.onChatMessageReceived(message); });
    }

    /** The messages the local user has sent in this meeting, as the far end received them. */
    public List<InMeetingChatMessage> remoteReceivedMessages() {
        return new ArrayList<>(chatController.delivered);
    }

    /** The host asks the local user to unmute (audio) or to start the camera (video). */
    public void remoteHostAsks(boolean video) {
        if (getMyUserInfo() == null) return;
        long requestId = nextUserId++;
        post(() -> {
            for (InMeetingServiceListener l : listeners) {
                if (video) l.onHostAskStartVideo(requestId);
                else l.onHostAskUnMute(requestId);
            }
        });
    }

    public void remoteLowerAllHands() {
        if (users.isEmpty()) return;
        raisedHands.clear();
        post(() -> { for (InMeetingServiceListener l : listeners) l.onAllHandsLowered(); });
    }

    /** Another user starts (userId) or stops (0) sharing; false while the local user shares. */
    public boolean remoteShare(long userId) {
        if (shareController.isSharingOut() || (userId != 0 && !users.containsKey(userId))) return false;
        shareController.setSharer(userId);
        return true;
    }
}
