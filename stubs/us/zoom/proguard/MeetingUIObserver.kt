/*
 * Stand-in for us.zoom.proguard.MeetingUIObserver, the missing observer of the meeting engine's UI
 * callbacks: one method per callback that the replay classes in
 * us.zoom.component.sdk.meetingsdk.sink.meeting call; each does nothing unless overridden.
 */
package us.zoom.proguard

interface MeetingUIObserver {
    fun DownloadResourceFileDone(confInstType: Int, roomID: Int, success: Boolean, requestID: String, savedPath: String) {}
    fun DownloadResourceFileProgress(confInstType: Int, roomID: Int, requestID: String, complete: Double, total: Double) {}
    fun NotifyCallTimeout(confInstType: Int, roomID: Int) {}
    fun NotifyChatMessageReceived(confInstType: Int, roomID: Int, isSelfSend: Boolean, msgID: String, sender: Long, senderDisplayName: String, receiver: Long, receiverDisplayName: String, content: String, time: Long) {}
    fun NotifyClosedCaptionMessageReceived(confInstType: Int, roomID: Int, msgId: String, content: String, time: Long) {}
    fun NotifyLiveTranscriptionClosedCaptionMessageReceived(confInstType: Int, roomID: Int, contentBytes: ByteArray?, type: Int) {}
    fun NotifyRealtimeClosedCaptionMessageReceived(confInstType: Int, roomID: Int, content: String) {}
    fun NotifyWaitingRoomVideoDownloadProgress(confInstType: Int, roomID: Int, percentage: Int) {}
    fun OnActivateCTAItemListChanged(confInstType: Int, roomID: Int, newActiveItemsBytes: ByteArray, newDeactiveItemsBytes: ByteArray) {}
    fun OnActivateDocumentItemListChanged(confInstType: Int, roomID: Int, activeItemsBytes: ByteArray) {}
    fun OnActivateSpeakerItemListChanged(confInstType: Int, roomID: Int, activeItemsBytes: ByteArray) {}
    fun OnAnnotationDrawStart(confInstType: Int, roomID: Int) {}
    fun OnAnnotationPageChanged(confInstType: Int, roomID: Int, curPageIndex: Int, totalPageNum: Int, pageOp: Int, pageID: Int) {}
    fun OnAnnotationShutDown(confInstType: Int, roomID: Int, renderInfo: Long) {}
    fun OnAnnotationStartedUp(confInstType: Int, roomID: Int, isMyselfAnnotation: Boolean, renderInfo: Long) {}
    fun OnBacksplashDownloadResult(confInstType: Int, roomID: Int, success: Boolean) {}
    fun OnBatchUserStatusChanged(confInstType: Int, roomID: Int, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray, userActionArray: IntArray, isMyselfArray: BooleanArray) {}
    fun OnCMARegionStatusChanged(confInstType: Int, roomID: Int, region: String, status: Int) {}
    fun OnChangeWebinarRoleReceive(confInstType: Int, roomID: Int, isPromote: Boolean) {}
    fun OnChatMessageDeleted(confInstType: Int, roomID: Int, msgID: String, deleteBy: Int) {}
    fun OnCheckCMRPrivilege(confInstType: Int, roomID: Int, result: Int, hasCMREdit: Boolean, detailLink: String, isOverUsed: Boolean, latestOverusedDate: Long, gracePeriodDate: Long) {}
    fun OnCheckIfMeBelongsToSession(confInstType: Int, roomID: Int, isBelongTo: Boolean, sessionID: String, isNewSession: Boolean) {}
    fun OnCommonDiclaimerReceived(confInstType: Int, roomID: Int, contentBytes: ByteArray) {}
    fun OnCommonNoticeDeleted(confInstType: Int, roomID: Int, contentBytes: ByteArray) {}
    fun OnConfStatusChanged(confInstType: Int, roomID: Int, eStatus: Int) {}
    fun OnConfStatusChanged(confInstType: Int, roomID: Int, cmd: Int, ret: Long) {}
    fun OnConfirmMultiVanityURLs(confInstType: Int, roomID: Int) {}
    fun OnConfirmUnreliableVanityURL(confInstType: Int, roomID: Int) {}
    fun OnConnectingMMR(confInstType: Int, roomID: Int) {}
    fun OnCustom3DAvatarAllElementsInAvatarDownloaded(confInstType: Int, roomID: Int, result: Boolean, type: Int, index: Int) {}
    fun OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(confInstType: Int, roomID: Int, result: Boolean) {}
    fun OnCustom3DAvatarDataUpdated(confInstType: Int, roomID: Int) {}
    fun OnCustom3DAvatarElementDataUpdated(confInstType: Int, roomID: Int) {}
    fun OnCustom3DAvatarElementDownloaded(confInstType: Int, roomID: Int, result: Boolean, type: Int, index: Int, category: Int) {}
    fun OnCustom3DAvatarElementThumbDownloaded(confInstType: Int, roomID: Int, type: Int, index: Int, category: Int) {}
    fun OnDeviceStatusChanged(confInstType: Int, roomID: Int, cmd: Int, ret: Int) {}
    fun OnDownLoadTempVBStatus(confInstType: Int, roomID: Int, status: Int) {}
    fun OnEmojiReactionReceived(confInstType: Int, roomID: Int, senderID: Long, emojiContent: String) {}
    fun OnEmojiReactionReceivedInWebinar(confInstType: Int, roomID: Int, emojis: Array<out String>, counts: IntArray) {}
    fun OnFaceMakeupDataDownloaded(confInstType: Int, roomID: Int, result: Boolean, type: Int, index: Int, category: Int) {}
    fun OnGalleryPlusTransparencyChanged(confInstType: Int, roomID: Int, senderId: Long, transparency: Int) {}
    fun OnGalleryPlusWallpaperChanged(confInstType: Int, roomID: Int, senderId: Long, wallPaperId: String) {}
    fun OnGetPtUserZappStatus(confInstType: Int, roomID: Int, state: Int) {}
    fun OnHostBindTelNotification(confInstType: Int, roomID: Int, operatorUserID: Long, boundUserID: Long, isBound: Boolean) {}
    fun OnIdpVerifyResult(confInstType: Int, roomID: Int, userID: Long, verifyError: Int) {}
    fun OnIndicatorAppStatusUpdated(confInstType: Int, roomID: Int, contentBytes: ByteArray) {}
    fun OnIndicatorTabDeleted(confInstType: Int, roomID: Int, tabID: String) {}
    fun OnIndicatorTabReceived(confInstType: Int, roomID: Int, contentBytes: ByteArray) {}
    fun OnJumpToExternalURL(confInstType: Int, roomID: Int, externalURL: String) {}
    fun OnLaunchConfParamReady(confInstType: Int, roomID: Int) {}
    fun OnLeaveCompanionModeReqReceived(confInstType: Int, roomID: Int, senderID: Long) {}
    fun OnLeaveCompanionModeRspReceived(confInstType: Int, roomID: Int, isAgree: Boolean, senderID: Long) {}
    fun OnLeavingSilentModeStatusChanged(confInstType: Int, roomID: Int, userID: Long, isLeavingSilentMode: Boolean) {}
    fun OnLocalRecordPermissionReqReceived(confInstType: Int, roomID: Int, requestID: String, senderID: Long) {}
    fun OnLoginSuccess(confInstType: Int, roomID: Int, type: Int) {}
    fun OnMsgAppInit(confInstType: Int, roomID: Int) {}
    fun OnMyRosterCompleted(confInstType: Int, roomID: Int) {}
    fun OnMyVideoDeviceRunStarted(confInstType: Int, roomID: Int, renderInfo: Long, eRunType: Int, deviceID: String) {}
    fun OnNeedPromptBiometricDisclaimer(confInstType: Int, roomID: Int) {}
    fun OnPTAskToLeave(confInstType: Int, roomID: Int, reason: Int) {}
    fun OnPTInvitationSent(confInstType: Int, roomID: Int, name: String) {}
    fun OnPTInviteRoomSystemResult(confInstType: Int, roomID: Int, result: Boolean, name: String, ip: String, e164num: String, type: Int, encryptedType: Int) {}
    fun OnPbxCompliantMeetingCallStatusChanged(confInstType: Int, roomID: Int, status: Int) {}
    fun OnProctoringModeContextChanged(confInstType: Int, roomID: Int, contextBytes: ByteArray) {}
    fun OnPromoteConfirmReceive(confInstType: Int, roomID: Int, agree: Boolean, userID: Long) {}
    fun OnReceiveLiveURL(confInstType: Int, roomID: Int, liveURL: String) {}
    fun OnReceiveRequestToStartSummaryMsg(confInstType: Int, roomID: Int, requestID: String, senderID: Long) {}
    fun OnReceiveStartSummaryRspMsg(confInstType: Int, roomID: Int, isTimeout: Boolean, isDecline: Boolean) {}
    fun OnReceiveSwitchAICRequestMsg(confInstType: Int, roomID: Int, requestID: String, senderID: Long, aicOption: Long, switchAction: Int) {}
    fun OnReceiveSwitchAICResponseMsg(confInstType: Int, roomID: Int, isTimeout: Boolean, isAgree: Boolean, switchAction: Int) {}
    fun OnRecvCTAUpdateMessage(confInstType: Int, roomID: Int, ctaID: String, updateAction: Int) {}
    fun OnRecvDocumentUpdateMessage(confInstType: Int, roomID: Int, docID: String, updateAction: Int) {}
    fun OnRecvMoveGRConfirm(confInstType: Int, roomID: Int, action: Int, isOK: Boolean) {}
    fun OnRecvMoveGRIndication(confInstType: Int, roomID: Int, sponsorUserID: Long, action: Int) {}
    fun OnRecvSpeakerUpdateMessage(confInstType: Int, roomID: Int, speakerID: String, updateAction: Int) {}
    fun OnRequestCTAUrlResult(confInstType: Int, roomID: Int, success: Boolean, destURL: String) {}
    fun OnRequestLocalLiveStreamPrivilegeReceived(confInstType: Int, roomID: Int, paramBytes: ByteArray) {}
    fun OnRequestPassword(confInstType: Int, roomID: Int) {}
    fun OnRequestRealNameAuthSMS(confInstType: Int, roomID: Int, requestID: String, result: Int) {}
    fun OnRequestResourceUrlResult(confInstType: Int, roomID: Int, success: Boolean, destURL: String) {}
    fun OnRequestUserConfirm(confInstType: Int, roomID: Int) {}
    fun OnRequestWaitingForHost(confInstType: Int, roomID: Int) {}
    fun OnSessionBrandingAppearanceInfoResult(confInstType: Int, roomID: Int, success: Boolean) {}
    fun OnSetSessionBrandingAppearanceResult(confInstType: Int, roomID: Int, success: Boolean) {}
    fun OnSettingStatusChanged(confInstType: Int, roomID: Int, settingOption: Int) {}
    fun OnShareMeetingChatInfoChanged(confInstType: Int, roomID: Int) {}
    fun OnShareMeetingChatStart(confInstType: Int, roomID: Int) {}
    fun OnShareMeetingChatStop(confInstType: Int, roomID: Int) {}
    fun OnShareRenderEvent(confInstType: Int, roomID: Int, type: Int, userID: Long) {}
    fun OnSimuliveMasterVideoPlayerChanged(confInstType: Int, roomID: Int, oriJoinIndex: Int, nowJoinIndex: Int) {}
    fun OnSimuliveWebinarAutoReplyStatusChanged(confInstType: Int, roomID: Int, isAutoReply: Boolean, replyText: String) {}
    fun OnStartCMRRequestReceived(confInstType: Int, roomID: Int, requestID: String, senderID: Long) {}
    fun OnStartCMRRequestResponseReceived(confInstType: Int, roomID: Int, isTimeout: Boolean, isDecline: Boolean) {}
    fun OnStartLiveTranscriptRequestReceived(confInstType: Int, roomID: Int, fromUserID: Long, isAnonymous: Boolean) {}
    fun OnSuspendMeetingReceived(confInstType: Int, roomID: Int, senderID: Long, suspendFeatures: Long) {}
    fun OnToastStatusUpdated(confInstType: Int, roomID: Int, contentBytes: ByteArray) {}
    fun OnToggleZappFeature(confInstType: Int, roomID: Int, state: Int) {}
    fun OnUpgradeThisFreeMeeting(confInstType: Int, roomID: Int, result: Int) {}
    fun OnUserConfirmStartArchive(confInstType: Int, roomID: Int, title: String, description: String) {}
    fun OnUserConfirmTosPrivacy(confInstType: Int, roomID: Int, title: String, description: String) {}
    fun OnUserStatusChanged(confInstType: Int, roomID: Int, cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {}
    fun OnVerifyMeetingInfo(confInstType: Int, roomID: Int, type: Int) {}
    fun OnVerifyMeetingInfoResult(confInstType: Int, roomID: Int, type: Int, result: Int) {}
    fun OnVerifyMyGuestRoleResult(confInstType: Int, roomID: Int, isSuccess: Boolean, isGuest: Boolean) {}
    fun OnVerifyPasswordResult(confInstType: Int, roomID: Int, success: Boolean) {}
    fun OnVideoFECCCmd(confInstType: Int, roomID: Int, command: Int, commander: Long, executive: Long, receiver: Long, cameraIndex: Long, reason: Int, userInfo: Long) {}
    fun OnVideoFECCGroupChanged(confInstType: Int, roomID: Int, isControlled: Boolean, isAdded: Boolean, userID: Long, isSuccess: Boolean, error: Int) {}
    fun OnVideoFaceAttributeStatusChanged(confInstType: Int, roomID: Int, status: Int) {}
    fun OnVideoLayoutDownload(confInstType: Int, roomID: Int, layoutID: String, xmlPath: String, retCode: Int, progress: Int) {}
    fun OnVideoRenderEvent(confInstType: Int, roomID: Int, type: Int, userID: Long) {}
    fun OnWaitingRoomPresetAudioStatusChanged(confInstType: Int, roomID: Int) {}
    fun OnWaitingRoomPresetVideoStatusChanged(confInstType: Int, roomID: Int) {}
    fun OnWebinarLiteRegRequired(confInstType: Int, roomID: Int) {}
    fun OnWebinarNeedInputScreenName(confInstType: Int, roomID: Int) {}
    fun OnWebinarNeedRegister(confInstType: Int, roomID: Int, needApproval: Boolean) {}
    fun OnZoomStreamingServiceSwitchChanged(confInstType: Int, roomID: Int, isNewSwitch: Boolean) {}
}
