package us.zoom.sdk;

import java.util.List;

/**
 * Stand-in for the closed meeting SDK (not served): the callbacks the in-meeting engine sends.
 * The stand-in engine (InMeetingService) sends the join/leave, host, audio (status, type, source),
 * video, hand and chat callbacks; the others are declared because the app's listeners implement them.
 */
public interface InMeetingServiceListener {
    /**
     * Only three audio states exist here, while the SDK's AudioStatus also has states for mutes
     * and unmutes done by the host.
     */
    enum AudioStatus { Audio_None, Audio_Muted, Audio_UnMuted }
    /**
     * The SDK's VideoStatus also has a muted-by-host state, which this stub cannot report.
     */
    enum VideoStatus { Video_ON, Video_OFF }
    /**
     * This stub's enum has no constants, unlike the SDK enum, so the two recording callbacks below
     * can only ever receive null.
     */
    enum RecordingStatus { }
    /**
     * This enum is also empty, unlike the SDK enum, so onUVCCameraStatusChange can only receive
     * null.
     */
    enum UVCCameraStatus { }

    void onAICompanionActiveChangeNotice(boolean isActive);
    void onActiveSpeakerVideoUserChanged(long userId);
    void onActiveVideoUserChanged(long activeUserId);
    void onAllHandsLowered();
    void onAllowParticipantsRenameNotification(boolean allow);
    void onAllowParticipantsRequestCloudRecording(boolean allow);
    void onAllowParticipantsShareWhiteBoardNotification(boolean allow);
    void onAllowParticipantsStartVideoNotification(boolean allow);
    void onAllowParticipantsUnmuteSelfNotification(boolean allow);
    void onCameraControlRequestReceived(long userId, CameraControlRequestType type, ICameraControlRequestHandler handler);
    void onCameraControlRequestResult(long userId, CameraControlRequestResult result);
    void onCameraControlRequestResult(long userId, boolean isApproved);
    void onChatMessageReceived(InMeetingChatMessage chatMessage);
    void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteByType);
    void onClosedCaptionReceived(String text, long userId);
    void onCloudRecordingStorageFull(long gracePeriodDate);
    void onFileReceived(ZoomSDKFileReceiver fileReceiver);
    void onFileSendStart(ZoomSDKFileSender fileSender);
    void onFileTransferProgress(ZoomSDKFileTransferInfo info);
    void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType type);
    void onFocusModeStateChanged(boolean inFocusMode);
    void onFollowHostVideoOrderChanged(boolean isFollow);
    void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String gifUrl);
    void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift);
    void onFreeMeetingUpgradeToGiftFreeTrialStart();
    void onFreeMeetingUpgradeToGiftFreeTrialStop();
    void onFreeMeetingUpgradeToProMeeting();
    void onHostAskStartVideo(long requestId);
    void onHostAskUnMute(long requestId);
    void onHostVideoOrderUpdated(List<Long> orderList);
    void onInMeetingUserAvatarPathUpdated(long userId);
    void onInvalidReclaimHostkey();
    void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler handler);
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);
    void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler handler);
    void onLocalRecordingStatus(long userId, InMeetingServiceListener.RecordingStatus status);
    void onLocalVideoOrderUpdated(List<Long> orderList);
    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);
    void onMeetingActiveVideo(long userId);
    void onMeetingCoHostChange(long userId, boolean isCoHost);
    void onMeetingHostChanged(long hostId);
    void onMeetingLockStatus(boolean isLocked);
    void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler);
    void onMeetingNeedEndOtherMeeting(InMeetingEventHandler handler);
    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);
    void onMeetingTopicChanged(String topic);
    void onMeetingUserJoin(List<Long> userList);
    void onMeetingUserLeave(List<Long> userList);
    void onMeetingUserUpdated(long userId);
    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
    void onMuteOnEntryStatusChange(boolean enable);
    void onMyAudioSourceTypeChanged(int type);
    void onParticipantProfilePictureStatusChange(boolean isPictureStatusOn);
    void onPermissionRequested(String[] permissions);
    void onRecordingStatus(InMeetingServiceListener.RecordingStatus status);
    void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status);
    void onShareMeetingChatStatusChanged(boolean isMute);
    void onShareSettingTypeChanged(ShareSettingType type);
    void onSilentModeChanged(boolean inSilentMode);
    void onSinkAllowAttendeeChatNotification(int specialAttendee);
    void onSinkAttendeeChatPriviledgeChanged(int privilege);
    void onSinkJoin3rdPartyTelephonyAudio(String audioInfo);
    void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId);
    void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege privilege);
    void onSpotlightVideoChanged(List<Long> userList);
    void onSuspendParticipantsActivities();
    void onUVCCameraStatusChange(String cameraId, InMeetingServiceListener.UVCCameraStatus status);
    void onUserAudioChanged(long userId);
    void onUserAudioStatusChanged(long userId, InMeetingServiceListener.AudioStatus audioStatus);
    void onUserAudioTypeChanged(long userId);
    void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler handler);
    void onUserNamesChanged(List<Long> userList);
    void onUserVideoStatusChanged(long userId, InMeetingServiceListener.VideoStatus status);
    void onVideoAlphaChannelStatusChanged(boolean isAlphaModeOn);
    void onWebinarNeedInputScreenName(InMeetingEventHandler handler);
    void onWebinarNeedRegister(String registerUrl);
}
