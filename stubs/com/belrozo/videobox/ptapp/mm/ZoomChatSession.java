/* Stand-in for the chat engine's chat session (native in the product): its id and the messages marked unread in it. */
package com.belrozo.videobox.ptapp.mm;

import java.util.HashSet;
import java.util.Set;

public class ZoomChatSession {
    private final String sessionId;
    private final Set<String> unreadMessages = new HashSet<>();

    public ZoomChatSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void markMessageUnread(String messageGuid) {
        unreadMessages.add(messageGuid);
    }

    public boolean isMessageMarkUnread(String messageGuid) {
        return unreadMessages.contains(messageGuid);
    }
}
