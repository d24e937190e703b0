/*
 * One process-wide holder of strings and references, reached through getInstance. Each setter
 * stores its argument unchanged in one field, and each getter returns a field as stored, or null
 * until it is set. Nothing clears the values, so a field keeps whatever was last written, even
 * across meetings, until a setter replaces it. Texts come in Chi/En pairs. The getters read them
 * under Zh/En names or under their own, and some fields have more than one getter.
 */
package session;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;

/**
 * The video consultation's settings and texts for the current session: HAGoBridgeModule writes
 * them when it opens a meeting; the meeting screens read them (MyMeetingActivity under its own
 * names, e.g. getLeaveTitleEn for the leave message; HAGoZoomMeetingActivity for capture and back).
 * "Y" switches a flag on.
 */
public class HAGoSessionState {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process; only that
     * creation is synchronized.
     */
    private static HAGoSessionState instance;

    /**
     * Stored as passed, with no switch to the application context.
     */
    private Context context;
    /**
     * Kept by reference; the setter does not copy the map.
     */
    private ReadableMap hagoAuthInfo;
    /**
     * Stored together with fromAppId, textSize and pushContent; of the plain settings, only
     * language has a getter here.
     */
    private String appId;
    private String fromAppId;
    private String language;
    private String textSize;
    private String pushContent;
    /**
     * Read back through getViewToggleFlag.
     */
    private String enableGalleryView;
    /**
     * Read back through both getScreenCaptureFlag and getScreenCaptureAllowed, which return the
     * same value.
     */
    private String enableScreenCaptureAndroid;
    private String initMessageChi;
    private String initMessageEn;
    private String meetingRoomChatOkButtonChi;
    private String meetingRoomChatOkButtonEn;
    private String meetingRoomChatOkReplyMessageChi;
    private String meetingRoomChatOkReplyMessageEn;
    private String meetingRoomLeaveButtonChi;
    private String meetingRoomLeaveButtonEn;
    private String meetingRoomLeaveCancelButtonChi;
    private String meetingRoomLeaveCancelButtonEn;
    private String meetingRoomLeaveConfirmButtonChi;
    private String meetingRoomLeaveConfirmButtonEn;
    private String meetingRoomLeaveMessageChi;
    /**
     * Read through getLeaveTitleEn, so the leave message is what the meeting screen gets as the
     * leave title.
     */
    private String meetingRoomLeaveMessageEn;
    private String meetingRoomLowerHandChi;
    private String meetingRoomLowerHandEn;
    /**
     * Read through getWaitingTextEn; the Chinese text is read through getWaitingTextZh.
     */
    private String meetingRoomNoHostLabelChi;
    private String meetingRoomNoHostLabelEn;
    private String meetingRoomRaiseHandChi;
    private String meetingRoomRaiseHandEn;
    private String meetingRoomUnmuteCancelButtonChi;
    private String meetingRoomUnmuteCancelButtonEn;
    private String meetingRoomUnmuteConfirmButtonChi;
    private String meetingRoomUnmuteConfirmButtonEn;
    private String meetingRoomUnmuteMessageChi;
    private String meetingRoomUnmuteMessageEn;
    private String meetingRoomVideoUnmuteCancelButtonChi;
    private String meetingRoomVideoUnmuteCancelButtonEn;
    private String meetingRoomVideoUnmuteConfirmButtonChi;
    private String meetingRoomVideoUnmuteConfirmButtonEn;
    private String meetingRoomVideoUnmuteMessageChi;
    private String meetingRoomVideoUnmuteMessageEn;
    private String messageConfirmButtonChi;
    private String messageConfirmButtonEn;
    private String notAllowScreenCaptureMessageChi;
    private String notAllowScreenCaptureMessageEn;
    private String notAllowScreenCaptureTitleChi;
    private String notAllowScreenCaptureTitleEn;
    private String notAllowVideoRecordMessageChi;
    private String notAllowVideoRecordMessageEn;
    private String notAllowVideoRecordTitleChi;
    private String notAllowVideoRecordTitleEn;
    /**
     * Read by getBackPressDisabled and getWaitingRoomDisableLeaveButton alike. Both return the raw
     * string, and neither turns it into a boolean.
     */
    private String waitingRoomDisableLeaveButton;
    private String waitingRoomHostMessageChi;
    private String waitingRoomHostMessageEn;
    private String waitingRoomLeaveButtonChi;
    private String waitingRoomLeaveButtonEn;
    private String waitingRoomTitleChi;
    private String waitingRoomTitleEn;

    public static synchronized HAGoSessionState getInstance() {
        // Every caller gets the same instance. There is no reset, so per-session values change
        // only through later setter calls.
        if (instance == null) instance = new HAGoSessionState();
        return instance;
    }

    /**
     * Setters do no validation: null or empty text is stored as is and comes back unchanged from
     * the getters.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setHagoAuthInfo(ReadableMap hagoAuthInfo) {
        this.hagoAuthInfo = hagoAuthInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFromAppId(String fromAppId) {
        this.fromAppId = fromAppId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * Kept as text; this class never turns the flag into a boolean.
     */
    public void setEnableGalleryView(String enableGalleryView) {
        this.enableGalleryView = enableGalleryView;
    }

    public void setEnableScreenCaptureAndroid(String enableScreenCaptureAndroid) {
        this.enableScreenCaptureAndroid = enableScreenCaptureAndroid;
    }

    public void setInitMessageChi(String initMessageChi) {
        this.initMessageChi = initMessageChi;
    }

    public void setInitMessageEn(String initMessageEn) {
        this.initMessageEn = initMessageEn;
    }

    public void setMeetingRoomChatOkButtonChi(String meetingRoomChatOkButtonChi) {
        this.meetingRoomChatOkButtonChi = meetingRoomChatOkButtonChi;
    }

    public void setMeetingRoomChatOkButtonEn(String meetingRoomChatOkButtonEn) {
        this.meetingRoomChatOkButtonEn = meetingRoomChatOkButtonEn;
    }

    public void setMeetingRoomChatOkReplyMessageChi(String meetingRoomChatOkReplyMessageChi) {
        this.meetingRoomChatOkReplyMessageChi = meetingRoomChatOkReplyMessageChi;
    }

    public void setMeetingRoomChatOkReplyMessageEn(String meetingRoomChatOkReplyMessageEn) {
        this.meetingRoomChatOkReplyMessageEn = meetingRoomChatOkReplyMessageEn;
    }

    public void setMeetingRoomLeaveButtonChi(String meetingRoomLeaveButtonChi) {
        this.meetingRoomLeaveButtonChi = meetingRoomLeaveButtonChi;
    }

    public void setMeetingRoomLeaveButtonEn(String meetingRoomLeaveButtonEn) {
        this.meetingRoomLeaveButtonEn = meetingRoomLeaveButtonEn;
    }

    public void setMeetingRoomLeaveCancelButtonChi(String meetingRoomLeaveCancelButtonChi) {
        this.meetingRoomLeaveCancelButtonChi = meetingRoomLeaveCancelButtonChi;
    }

    public void setMeetingRoomLeaveCancelButtonEn(String meetingRoomLeaveCancelButtonEn) {
        this.meetingRoomLeaveCancelButtonEn = meetingRoomLeaveCancelButtonEn;
    }

    public void setMeetingRoomLeaveConfirmButtonChi(String meetingRoomLeaveConfirmButtonChi) {
        this.meetingRoomLeaveConfirmButtonChi = meetingRoomLeaveConfirmButtonChi;
    }

    public void setMeetingRoomLeaveConfirmButtonEn(String meetingRoomLeaveConfirmButtonEn) {
        this.meetingRoomLeaveConfirmButtonEn = meetingRoomLeaveConfirmButtonEn;
    }

    public void setMeetingRoomLeaveMessageChi(String meetingRoomLeaveMessageChi) {
        this.meetingRoomLeaveMessageChi = meetingRoomLeaveMessageChi;
    }

    public void setMeetingRoomLeaveMessageEn(String meetingRoomLeaveMessageEn) {
        this.meetingRoomLeaveMessageEn = meetingRoomLeaveMessageEn;
    }

    public void setMeetingRoomLowerHandChi(String meetingRoomLowerHandChi) {
        this.meetingRoomLowerHandChi = meetingRoomLowerHandChi;
    }

    public void setMeetingRoomLowerHandEn(String meetingRoomLowerHandEn) {
        this.meetingRoomLowerHandEn = meetingRoomLowerHandEn;
    }

    public void setMeetingRoomNoHostLabelChi(String meetingRoomNoHostLabelChi) {
        this.meetingRoomNoHostLabelChi = meetingRoomNoHostLabelChi;
    }

    public void setMeetingRoomNoHostLabelEn(String meetingRoomNoHostLabelEn) {
        this.meetingRoomNoHostLabelEn = meetingRoomNoHostLabelEn;
    }

    public void setMeetingRoomRaiseHandChi(String meetingRoomRaiseHandChi) {
        this.meetingRoomRaiseHandChi = meetingRoomRaiseHandChi;
    }

    public void setMeetingRoomRaiseHandEn(String meetingRoomRaiseHandEn) {
        this.meetingRoomRaiseHandEn = meetingRoomRaiseHandEn;
    }

    public void setMeetingRoomUnmuteCancelButtonChi(String meetingRoomUnmuteCancelButtonChi) {
        this.meetingRoomUnmuteCancelButtonChi = meetingRoomUnmuteCancelButtonChi;
    }

    public void setMeetingRoomUnmuteCancelButtonEn(String meetingRoomUnmuteCancelButtonEn) {
        this.meetingRoomUnmuteCancelButtonEn = meetingRoomUnmuteCancelButtonEn;
    }

    public void setMeetingRoomUnmuteConfirmButtonChi(String meetingRoomUnmuteConfirmButtonChi) {
        this.meetingRoomUnmuteConfirmButtonChi = meetingRoomUnmuteConfirmButtonChi;
    }

    public void setMeetingRoomUnmuteConfirmButtonEn(String meetingRoomUnmuteConfirmButtonEn) {
        this.meetingRoomUnmuteConfirmButtonEn = meetingRoomUnmuteConfirmButtonEn;
    }

    public void setMeetingRoomUnmuteMessageChi(String meetingRoomUnmuteMessageChi) {
        this.meetingRoomUnmuteMessageChi = meetingRoomUnmuteMessageChi;
    }

    public void setMeetingRoomUnmuteMessageEn(String meetingRoomUnmuteMessageEn) {
        this.meetingRoomUnmuteMessageEn = meetingRoomUnmuteMessageEn;
    }

    public void setMeetingRoomVideoUnmuteCancelButtonChi(String meetingRoomVideoUnmuteCancelButtonChi) {
        this.meetingRoomVideoUnmuteCancelButtonChi = meetingRoomVideoUnmuteCancelButtonChi;
    }

    public void setMeetingRoomVideoUnmuteCancelButtonEn(String meetingRoomVideoUnmuteCancelButtonEn) {
        this.meetingRoomVideoUnmuteCancelButtonEn = meetingRoomVideoUnmuteCancelButtonEn;
    }

    public void setMeetingRoomVideoUnmuteConfirmButtonChi(String meetingRoomVideoUnmuteConfirmButtonChi) {
        this.meetingRoomVideoUnmuteConfirmButtonChi = meetingRoomVideoUnmuteConfirmButtonChi;
    }

    public void setMeetingRoomVideoUnmuteConfirmButtonEn(String meetingRoomVideoUnmuteConfirmButtonEn) {
        this.meetingRoomVideoUnmuteConfirmButtonEn = meetingRoomVideoUnmuteConfirmButtonEn;
    }

    public void setMeetingRoomVideoUnmuteMessageChi(String meetingRoomVideoUnmuteMessageChi) {
        this.meetingRoomVideoUnmuteMessageChi = meetingRoomVideoUnmuteMessageChi;
    }

    public void setMeetingRoomVideoUnmuteMessageEn(String meetingRoomVideoUnmuteMessageEn) {
        this.meetingRoomVideoUnmuteMessageEn = meetingRoomVideoUnmuteMessageEn;
    }

    public void setMessageConfirmButtonChi(String messageConfirmButtonChi) {
        this.messageConfirmButtonChi = messageConfirmButtonChi;
    }

    public void setMessageConfirmButtonEn(String messageConfirmButtonEn) {
        this.messageConfirmButtonEn = messageConfirmButtonEn;
    }

    public void setNotAllowScreenCaptureMessageChi(String notAllowScreenCaptureMessageChi) {
        this.notAllowScreenCaptureMessageChi = notAllowScreenCaptureMessageChi;
    }

    public void setNotAllowScreenCaptureMessageEn(String notAllowScreenCaptureMessageEn) {
        this.notAllowScreenCaptureMessageEn = notAllowScreenCaptureMessageEn;
    }

    public void setNotAllowScreenCaptureTitleChi(String notAllowScreenCaptureTitleChi) {
        this.notAllowScreenCaptureTitleChi = notAllowScreenCaptureTitleChi;
    }

    public void setNotAllowScreenCaptureTitleEn(String notAllowScreenCaptureTitleEn) {
        this.notAllowScreenCaptureTitleEn = notAllowScreenCaptureTitleEn;
    }

    public void setNotAllowVideoRecordMessageChi(String notAllowVideoRecordMessageChi) {
        this.notAllowVideoRecordMessageChi = notAllowVideoRecordMessageChi;
    }

    public void setNotAllowVideoRecordMessageEn(String notAllowVideoRecordMessageEn) {
        this.notAllowVideoRecordMessageEn = notAllowVideoRecordMessageEn;
    }

    public void setNotAllowVideoRecordTitleChi(String notAllowVideoRecordTitleChi) {
        this.notAllowVideoRecordTitleChi = notAllowVideoRecordTitleChi;
    }

    public void setNotAllowVideoRecordTitleEn(String notAllowVideoRecordTitleEn) {
        this.notAllowVideoRecordTitleEn = notAllowVideoRecordTitleEn;
    }

    /**
     * Kept as text, like the other flags; both of its getters hand back this same string.
     */
    public void setWaitingRoomDisableLeaveButton(String waitingRoomDisableLeaveButton) {
        this.waitingRoomDisableLeaveButton = waitingRoomDisableLeaveButton;
    }

    public void setWaitingRoomHostMessageChi(String waitingRoomHostMessageChi) {
        this.waitingRoomHostMessageChi = waitingRoomHostMessageChi;
    }

    public void setWaitingRoomHostMessageEn(String waitingRoomHostMessageEn) {
        this.waitingRoomHostMessageEn = waitingRoomHostMessageEn;
    }

    public void setWaitingRoomLeaveButtonChi(String waitingRoomLeaveButtonChi) {
        this.waitingRoomLeaveButtonChi = waitingRoomLeaveButtonChi;
    }

    public void setWaitingRoomLeaveButtonEn(String waitingRoomLeaveButtonEn) {
        this.waitingRoomLeaveButtonEn = waitingRoomLeaveButtonEn;
    }

    public void setWaitingRoomTitleChi(String waitingRoomTitleChi) {
        this.waitingRoomTitleChi = waitingRoomTitleChi;
    }

    public void setWaitingRoomTitleEn(String waitingRoomTitleEn) {
        this.waitingRoomTitleEn = waitingRoomTitleEn;
    }

    /**
     * Null until setLanguage runs. No getter here picks a text by it, so each caller chooses the
     * En or Zh getter itself.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Returns enableGalleryView under the name of a view toggle.
     */
    public String getViewToggleFlag() {
        return enableGalleryView;
    }

    /**
     * This getter and getScreenCaptureAllowed both return enableScreenCaptureAndroid.
     */
    public String getScreenCaptureFlag() {
        return enableScreenCaptureAndroid;
    }

    public String getScreenCaptureAllowed() {
        return enableScreenCaptureAndroid;
    }

    /**
     * Returns waitingRoomDisableLeaveButton, the same field as getWaitingRoomDisableLeaveButton.
     */
    public String getBackPressDisabled() {
        return waitingRoomDisableLeaveButton;
    }

    /**
     * Returns the meeting room's no-host label, not a waiting-room field.
     */
    public String getWaitingTextEn() {
        return meetingRoomNoHostLabelEn;
    }

    public String getWaitingTextZh() {
        return meetingRoomNoHostLabelChi;
    }

    /**
     * The leave getters map the message to Title, and the confirm, cancel and leave buttons to
     * Confirm, Cancel and Button.
     */
    public String getLeaveTitleEn() {
        return meetingRoomLeaveMessageEn;
    }

    public String getLeaveConfirmEn() {
        return meetingRoomLeaveConfirmButtonEn;
    }

    public String getLeaveCancelEn() {
        return meetingRoomLeaveCancelButtonEn;
    }

    public String getLeaveButtonEn() {
        return meetingRoomLeaveButtonEn;
    }

    /**
     * The unmute getters map the message to Title and the two buttons to Confirm and Cancel.
     */
    public String getUnmuteTitleEn() {
        return meetingRoomUnmuteMessageEn;
    }

    public String getUnmuteConfirmEn() {
        return meetingRoomUnmuteConfirmButtonEn;
    }

    public String getUnmuteCancelEn() {
        return meetingRoomUnmuteCancelButtonEn;
    }

    /**
     * The start-video getters read the video-unmute fields.
     */
    public String getStartVideoTitleEn() {
        return meetingRoomVideoUnmuteMessageEn;
    }

    public String getStartVideoConfirmEn() {
        return meetingRoomVideoUnmuteConfirmButtonEn;
    }

    public String getStartVideoCancelEn() {
        return meetingRoomVideoUnmuteCancelButtonEn;
    }

    /**
     * The raise-hand and lower-hand texts pass through under shorter names.
     */
    public String getRaiseHandEn() {
        return meetingRoomRaiseHandEn;
    }

    public String getLowerHandEn() {
        return meetingRoomLowerHandEn;
    }

    /**
     * The chat reply button and reply text read the chat OK button and the OK reply message.
     */
    public String getChatReplyButtonEn() {
        return meetingRoomChatOkButtonEn;
    }

    public String getChatReplyTextEn() {
        return meetingRoomChatOkReplyMessageEn;
    }

    /**
     * The Zh getters mirror the En set above, each reading the Chi field of the same text.
     */
    public String getLeaveTitleZh() {
        return meetingRoomLeaveMessageChi;
    }

    public String getLeaveConfirmZh() {
        return meetingRoomLeaveConfirmButtonChi;
    }

    public String getLeaveCancelZh() {
        return meetingRoomLeaveCancelButtonChi;
    }

    public String getLeaveButtonZh() {
        return meetingRoomLeaveButtonChi;
    }

    public String getUnmuteTitleZh() {
        return meetingRoomUnmuteMessageChi;
    }

    public String getUnmuteConfirmZh() {
        return meetingRoomUnmuteConfirmButtonChi;
    }

    public String getUnmuteCancelZh() {
        return meetingRoomUnmuteCancelButtonChi;
    }

    public String getStartVideoTitleZh() {
        return meetingRoomVideoUnmuteMessageChi;
    }

    public String getStartVideoConfirmZh() {
        return meetingRoomVideoUnmuteConfirmButtonChi;
    }

    public String getStartVideoCancelZh() {
        return meetingRoomVideoUnmuteCancelButtonChi;
    }

    public String getRaiseHandZh() {
        return meetingRoomRaiseHandChi;
    }

    public String getLowerHandZh() {
        return meetingRoomLowerHandChi;
    }

    public String getChatReplyButtonZh() {
        return meetingRoomChatOkButtonChi;
    }

    public String getChatReplyTextZh() {
        return meetingRoomChatOkReplyMessageChi;
    }

    /**
     * The initial message and the waiting-room title, host message and leave button keep their
     * field names, with Chi rather than Zh.
     */
    public String getInitMessageEn() {
        return initMessageEn;
    }

    public String getInitMessageChi() {
        return initMessageChi;
    }

    /**
     * Waiting-room texts are read only here, under their own names.
     */
    public String getWaitingRoomTitleEn() {
        return waitingRoomTitleEn;
    }

    public String getWaitingRoomTitleChi() {
        return waitingRoomTitleChi;
    }

    public String getWaitingRoomHostMessageEn() {
        return waitingRoomHostMessageEn;
    }

    public String getWaitingRoomHostMessageChi() {
        return waitingRoomHostMessageChi;
    }

    public String getWaitingRoomLeaveButtonEn() {
        return waitingRoomLeaveButtonEn;
    }

    public String getWaitingRoomLeaveButtonChi() {
        return waitingRoomLeaveButtonChi;
    }

    /**
     * Same field as getBackPressDisabled.
     */
    public String getWaitingRoomDisableLeaveButton() {
        return waitingRoomDisableLeaveButton;
    }
}
