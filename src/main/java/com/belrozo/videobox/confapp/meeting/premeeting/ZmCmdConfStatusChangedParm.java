/*
 * Carries a command result and, on the foreground, dispatches it once as a CONF_CMD_STATUS_CHANGED
 * message through ConfMsgDispatcher.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import com.belrozo.videobox.conference.model.data.ConfCmdResult;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.messaging.dispatch.ConfMsgDispatcher;

public class ZmCmdConfStatusChangedParm extends ZmJBConfirmParm {

    /**
     * Passed through unchanged as the message payload; it is also printed by toString.
     */
    private final ConfCmdResult zmCmdResult;

    public ZmCmdConfStatusChangedParm(ConfCmdResult zmCmdResult) {
        this.zmCmdResult = zmCmdResult;
    }

    @Override
    public void foregroundRun() {
        // A new message wraps the stored result on each call, so running this twice dispatches two
        // messages.
        ConfMsgDispatcher.getInstance().dispatch(new ConfNativeMsg(
                ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, zmCmdResult));
    }

    @Override
    public String toString() {
        return "ZmCmdConfStatusChangedParm{" +
                "zmCmdResult=" + zmCmdResult +
                '}';
    }

}
