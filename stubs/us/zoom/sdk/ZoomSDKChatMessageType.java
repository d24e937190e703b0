package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): the addressee kind of a chat message. */
public enum ZoomSDKChatMessageType {
    ZoomSDKChatMessageType_To_All,
    ZoomSDKChatMessageType_To_Individual
}
