/*
 * Enum of chat push strategies, each constant holding one strategy instance made when the enum
 * class loads and read through getExecuteStrategy. The nested ChatStrategy only logs the push and
 * reports the tag "chat".
 */
package com.belrozo.videobox.push.type;

import android.content.Context;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.push.strategy.ZMPushBadgeStrategy;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * 聊天推送的策略列表，声明顺序即优先级；CHAT 是兜底策略
 */
public enum ZMPushChatEntry {
    BADGE(new ZMPushBadgeStrategy()),
    CHAT(new ChatStrategy());

    private final ZMPushBaseStrategy executeStrategy;

    ZMPushChatEntry(ZMPushBaseStrategy executeStrategy) {
        this.executeStrategy = executeStrategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return executeStrategy;
    }

    /** Chat message push: handed to the chat engine, which is not part of this build; logged. */
    static class ChatStrategy extends ZMPushBaseStrategy {
        private final static long serialVersionUID = 1;

        @Override
        public void execute(Context context, Map<String, String> pushMsg, RemoteMessage remoteMsg) {
            // Logs the map's key set only, not its values, and does nothing else with the message;
            // a null pushMsg throws here.
            ZMFirebaseMessagingService.logger.d("ZMPushChatStrategy", "chat push " + pushMsg.keySet());
        }

        @Override
        public String getServerPushTag() {
            return "chat";
        }
    }
}
