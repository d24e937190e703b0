/*
 * Stand-in for the push service's RemoteMessage (firebase-messaging cannot load: its play-services
 * base classes are not served). Holds the data map, id and priorities a push arrives with.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Map<String, String> data;
    private final String messageId;
    private final int priority;
    private final int originalPriority;

    public RemoteMessage(Map<String, String> data, String messageId, int priority, int originalPriority) {
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
        this.messageId = messageId;
        this.priority = priority;
        this.originalPriority = originalPriority;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public String getMessageId() {
        return messageId;
    }

    public int getPriority() {
        return priority;
    }

    public int getOriginalPriority() {
        return originalPriority;
    }
}
