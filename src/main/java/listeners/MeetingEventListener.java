/*
 * Every SDK in-meeting callback here has an empty body, so a subclass only writes the events it
 * relays instead of the whole interface. None of the handler objects passed in is ever called
 * here. Requests that carry a handler, such as password, webinar name or recording privilege
 * prompts, get no answer unless a subclass provides one. When the SDK interface gains a method, it
 * must be added here too, or every subclass stops compiling.
 */
package listeners;

import java.util.List;

import us.zoom.sdk.*;

/** An InMeetingServiceListener that ignores every event; subclasses override the ones they relay. */
public class MeetingEventListener implements InMeetingServiceListener {
    @Override
    public void onAICompanionActiveChangeNotice(boolean isActive) {
    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long userId) {
    }

    @Override
    public void onActiveVideoUserChanged(long activeUserId) {
    }

    @Override
    public void onAllHandsLowered() {
    }

    @Override
    public void onAllowParticipantsRenameNotification(boolean allow) {
    }

    @Override
    public void onAllowParticipantsRequestCloudRecording(boolean allow) {
    }

    @Override
    public void onAllowParticipantsShareWhiteBoardNotification(boolean allow) {
    }

    @Override
    public void onAllowParticipantsStartVideoNotification(boolean allow) {
    }

    @Override
    public void onAllowParticipantsUnmuteSelfNotification(boolean allow) {
    }

    /**
     * The camera control handler is not used here; only an override can act on the request through
     * it.
     */
    @Override
    public void onCameraControlRequestReceived(long userId, CameraControlRequestType type, ICameraControlRequestHandler handler) {
    }

    /**
     * One of two overloads for the same event; this one carries a result type.
     */
    @Override
    public void onCameraControlRequestResult(long userId, CameraControlRequestResult result) {
    }

    /**
     * The boolean overload; a subclass that relays camera control results must override both
     * overloads.
     */
    @Override
    public void onCameraControlRequestResult(long userId, boolean isApproved) {
    }

    @Override
    public void onChatMessageReceived(InMeetingChatMessage chatMessage) {
    }

    @Override
    public void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteByType) {
    }

    @Override
    public void onClosedCaptionReceived(String text, long userId) {
    }

    /**
     * The grace period arrives as a raw long and is not interpreted here.
     */
    @Override
    public void onCloudRecordingStorageFull(long gracePeriodDate) {
    }

    @Override
    public void onFileReceived(ZoomSDKFileReceiver fileReceiver) {
    }

    @Override
    public void onFileSendStart(ZoomSDKFileSender fileSender) {
    }

    @Override
    public void onFileTransferProgress(ZoomSDKFileTransferInfo info) {
    }

    @Override
    public void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType type) {
    }

    @Override
    public void onFocusModeStateChanged(boolean inFocusMode) {
    }

    @Override
    public void onFollowHostVideoOrderChanged(boolean isFollow) {
    }

    @Override
    public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String gifUrl) {
    }

    @Override
    public void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift) {
    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {
    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {
    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {
    }

    @Override
    public void onHostAskStartVideo(long requestId) {
    }

    @Override
    public void onHostAskUnMute(long requestId) {
    }

    /**
     * Host and local video order both arrive as ordered lists of user ids.
     */
    @Override
    public void onHostVideoOrderUpdated(List<Long> orderList) {
    }

    @Override
    public void onInMeetingUserAvatarPathUpdated(long userId) {
    }

    @Override
    public void onInvalidReclaimHostkey() {
    }

    /**
     * The user info handler is not called here, so nothing supplies the requested info unless a
     * subclass does.
     */
    @Override
    public void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler handler) {
    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
    }

    @Override
    public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler handler) {
    }

    /**
     * Local recording status carries a user id, unlike onRecordingStatus, which reports only a
     * status.
     */
    @Override
    public void onLocalRecordingStatus(long userId, InMeetingServiceListener.RecordingStatus status) {
    }

    @Override
    public void onLocalVideoOrderUpdated(List<Long> orderList) {
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {
    }

    @Override
    public void onMeetingActiveVideo(long userId) {
    }

    @Override
    public void onMeetingCoHostChange(long userId, boolean isCoHost) {
    }

    @Override
    public void onMeetingHostChanged(long hostId) {
    }

    @Override
    public void onMeetingLockStatus(boolean isLocked) {
    }

    /**
     * Close and end requests for another meeting each pass a handler, and neither handler is
     * called here.
     */
    @Override
    public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler) {
    }

    @Override
    public void onMeetingNeedEndOtherMeeting(InMeetingEventHandler handler) {
    }

    /**
     * Both flags and the handler reach an empty body; nothing here provides a password or a
     * display name.
     */
    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
    }

    @Override
    public void onMeetingTopicChanged(String topic) {
    }

    /**
     * Join and leave deliver lists of user ids, so one call can cover several users.
     */
    @Override
    public void onMeetingUserJoin(List<Long> userList) {
    }

    @Override
    public void onMeetingUserLeave(List<Long> userList) {
    }

    @Override
    public void onMeetingUserUpdated(long userId) {
    }

    @Override
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {
    }

    @Override
    public void onMuteOnEntryStatusChange(boolean enable) {
    }

    /**
     * The audio source type arrives as a raw int.
     */
    @Override
    public void onMyAudioSourceTypeChanged(int type) {
    }

    @Override
    public void onParticipantProfilePictureStatusChange(boolean isPictureStatusOn) {
    }

    /**
     * The requested permission names arrive as an array; nothing here requests or grants them.
     */
    @Override
    public void onPermissionRequested(String[] permissions) {
    }

    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus status) {
    }

    @Override
    public void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status) {
    }

    @Override
    public void onShareMeetingChatStatusChanged(boolean isMute) {
    }

    @Override
    public void onShareSettingTypeChanged(ShareSettingType type) {
    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
    }

    /**
     * Attendee chat settings arrive as raw ints, while the panelist privilege below arrives as a
     * typed value.
     */
    @Override
    public void onSinkAllowAttendeeChatNotification(int specialAttendee) {
    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int privilege) {
    }

    @Override
    public void onSinkJoin3rdPartyTelephonyAudio(String audioInfo) {
    }

    /**
     * The arguments come as quality first, then user id, the reverse of most per-user callbacks
     * here.
     */
    @Override
    public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId) {
    }

    @Override
    public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege privilege) {
    }

    @Override
    public void onSpotlightVideoChanged(List<Long> userList) {
    }

    @Override
    public void onSuspendParticipantsActivities() {
    }

    @Override
    public void onUVCCameraStatusChange(String cameraId, InMeetingServiceListener.UVCCameraStatus status) {
    }

    @Override
    public void onUserAudioChanged(long userId) {
    }

    /**
     * Unlike onUserAudioChanged and onUserAudioTypeChanged, which give only the user id, this
     * callback also carries the AudioStatus.
     */
    @Override
    public void onUserAudioStatusChanged(long userId, InMeetingServiceListener.AudioStatus audioStatus) {
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
    }

    /**
     * The archive confirm handler is not called here.
     */
    @Override
    public void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler handler) {
    }

    @Override
    public void onUserNamesChanged(List<Long> userList) {
    }

    @Override
    public void onUserVideoStatusChanged(long userId, InMeetingServiceListener.VideoStatus status) {
    }

    @Override
    public void onVideoAlphaChannelStatusChanged(boolean isAlphaModeOn) {
    }

    /**
     * The webinar screen name handler is ignored, as the one in onJoinWebinarNeedUserNameAndEmail
     * is.
     */
    @Override
    public void onWebinarNeedInputScreenName(InMeetingEventHandler handler) {
    }

    /**
     * Only the registration URL string is delivered.
     */
    @Override
    public void onWebinarNeedRegister(String registerUrl) {
    }
}
