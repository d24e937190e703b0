/*
 * Holds three meeting-confirmation flags and, on the foreground, packs them into a
 * ConfirmMeetingInfo. It dispatches that info as a JB_CONFIRM_MEETING_INFO message through
 * ConfMsgDispatcher.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfo;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.messaging.dispatch.ConfMsgDispatcher;

public class ZmConfirmMeetingInfoParm extends ZmJBConfirmParm {
    private final boolean mSuccess;
    private final boolean hasP;
    private final boolean hasSName;

    public ZmConfirmMeetingInfoParm(boolean success, boolean hasP, boolean hasSName) {
        this.mSuccess = success;
        this.hasP = hasP;
        this.hasSName = hasSName;
    }

    @Override
    public void foregroundRun() {
        // The payload is built from the flags in constructor order: success, then hasP, then
        // hasSName. Changing the argument order here would silently swap the meaning of the flags
        // for receivers.
        ConfirmMeetingInfo info = new ConfirmMeetingInfo(mSuccess, hasP, hasSName);
        ConfMsgDispatcher.getInstance().dispatch(
                new ConfNativeMsg(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO, info));
    }

    @Override
    public String toString() {
        return "ZmConfirmMeetingInfoParm{" +
                "mSuccess=" + mSuccess +
                ", hasP=" + hasP +
                ", hasSName=" + hasSName +
                '}';
    }
}
