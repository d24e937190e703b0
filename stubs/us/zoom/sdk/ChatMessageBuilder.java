package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): builds a message from the local user. */
public class ChatMessageBuilder {
    private ZoomSDKChatMessageType type = ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_All;
    private String content;
    private long receiver;

    public ChatMessageBuilder setMessageType(ZoomSDKChatMessageType type) {
        this.type = type;
        return this;
    }

    public ChatMessageBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ChatMessageBuilder setReceiver(long receiver) {
        this.receiver = receiver;
        return this;
    }

    public InMeetingChatMessage build() {
        return new InMeetingChatMessage(ZoomSDK.getInstance().getInMeetingService().getMyUserID(), receiver, content, type);
    }
}
