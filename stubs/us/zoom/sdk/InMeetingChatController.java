package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the closed meeting SDK (not served): sends chat messages. A message the local
 * user sends is delivered to the far end, which the stand-in engine keeps (InMeetingService
 * remoteReceivedMessages).
 */
public class InMeetingChatController {
    public enum MobileRTCWebinarPanelistChatPrivilege { }

    final List<InMeetingChatMessage> delivered = new ArrayList<>();
    private final InMeetingService service;

    InMeetingChatController(InMeetingService service) {
        this.service = service;
    }

    /** False when not in a meeting, the message is empty or the receiver is not in the meeting. */
    public boolean sendChatMsgTo(InMeetingChatMessage message) {
        if (message == null || message.content == null || message.content.isEmpty()) return false;
        if (service.getInMeetingUserList() == null) return false;
        if (message.type == ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual
                && service.getUserInfoById(message.receiverUserId) == null) return false;
        delivered.add(message);
        return true;
    }
}
