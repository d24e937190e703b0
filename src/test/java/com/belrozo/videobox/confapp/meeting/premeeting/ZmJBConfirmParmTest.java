/*
 * Runs three command parameter objects through foregroundRun and checks that each sends one
 * message through the ConfMsgDispatcher singleton. A listener collects the messages in order, so
 * positions 0 to 2 match the three calls.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.conference.model.data.ConfCmdResult;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfo;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.messaging.dispatch.ConfMsgDispatcher;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ZmJBConfirmParmTest {
    @Test
    public void parmsDispatchTheirMessages() {
        List<ConfNativeMsg<?>> got = new ArrayList<>();
        // A method reference kept in a variable, since the same instance must be passed to
        // removeListener.
        ConfMsgDispatcher.Listener listener = got::add;
        ConfMsgDispatcher.getInstance().addListener(listener);
        try {
            new ZmCmdConfStatusChangedParm(new ConfCmdResult(161)).foregroundRun();
            new ZmConfirmMeetingInfoParm(true, true, false).foregroundRun();
            new ZmWebinarRegisterParm(true).foregroundRun();
        } finally {
            ConfMsgDispatcher.getInstance().removeListener(listener);
        }
        assertEquals(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, got.get(0).getType());
        // The command value given to ConfCmdResult comes back unchanged in the payload.
        assertEquals(161, ((ConfCmdResult) got.get(0).getData()).getCmd());
        // The second message's payload must be a ConfirmMeetingInfo, or the cast throws.
        assertTrue(((ConfirmMeetingInfo) got.get(1).getData()).isHasP());
        assertEquals(ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER, got.get(2).getType());
        // The boolean given to the register parm is the payload, boxed.
        assertEquals(Boolean.TRUE, got.get(2).getData());
    }
}
