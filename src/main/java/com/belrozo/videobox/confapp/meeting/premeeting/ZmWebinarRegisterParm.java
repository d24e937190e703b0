/*
 * Holds whether webinar registration needs approval and, on the foreground, dispatches that flag
 * as a JB_WEBINAR_NEED_REGISTER message through ConfMsgDispatcher.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.messaging.dispatch.ConfMsgDispatcher;

public class ZmWebinarRegisterParm extends ZmJBConfirmParm {
    private final boolean mNeedApproval;

    public ZmWebinarRegisterParm(boolean needApproval) {
        mNeedApproval = needApproval;
    }

    @Override
    public void foregroundRun() {
        // The boolean itself is the message payload; no wrapper object is built.
        ConfMsgDispatcher.getInstance().dispatch(
                new ConfNativeMsg(ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER, mNeedApproval));
    }

    @Override
    public String toString() {
        return "ZmWebinarRegisterParm{" +
                "mNeedApproval=" + mNeedApproval +
                '}';
    }
}
