package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): one chat message. */
public class InMeetingChatMessage {
    final long senderUserId;
    final long receiverUserId;
    final String content;
    final ZoomSDKChatMessageType type;

    InMeetingChatMessage(long senderUserId, long receiverUserId, String content, ZoomSDKChatMessageType type) {
        this.senderUserId = senderUserId;
        this.receiverUserId = receiverUserId;
        this.content = content;
        this.type = type;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public long getReceiverUserId() {
        return receiverUserId;
    }

    public String getContent() {
        return content;
    }
}
