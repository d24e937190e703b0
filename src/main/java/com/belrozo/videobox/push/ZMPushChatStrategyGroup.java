/*
 * Routes chat push messages to the strategies listed in ZMPushChatEntry, in declaration order.
 * Strategies are matched by their tag being a key in the message. A match ends the search unless
 * the strategy reports that the next strategy should also handle the message. When nothing ends
 * the search, the CHAT entry's strategy serves as the fallback.
 */
package com.belrozo.videobox.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.push.strategy.ZMPushBaseNeedNextHandleStrategy;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.type.ZMPushChatEntry;

import java.util.Map;

import us.zoom.proguard.ZmLog;

/**
 * 聊天消息策略管理类
 */
public class ZMPushChatStrategyGroup extends ZMPushBaseStrategyGroup {
    private static final String TAG = "ZMPushChatStrategyGroup";
    private final static long serialVersionUID = 1;

    @Override
    void init() {
        ZmLog.i(TAG, "init: ");
        // Called from the base constructor; the lists are cleared and then hold one tag and one
        // strategy per enum constant.
        ZMPushChatEntry[] zmPushChatEntriesList = ZMPushChatEntry.values();
        serverPushTagList.clear();
        strategyList.clear();
        for (ZMPushChatEntry zmPushChatEntry : zmPushChatEntriesList) {
            ZMPushBaseStrategy strategy = zmPushChatEntry.getExecuteStrategy();
            serverPushTagList.add(strategy.getServerPushTag());
            strategyList.add(strategy);
        }
    }

    @Override
    public void handlePush(Context context, Map<String, String> pushMsg, RemoteMessage message) {
        ZmLog.i(TAG, "handlePush: ");
        boolean isHandled = false;
        for (ZMPushBaseStrategy strategy : getStrategyList()) {
            if (pushMsg.containsKey(strategy.getServerPushTag())) {
                strategy.execute(context, pushMsg, message);
                // For example, a badge strategy that leaves isNeedNextStrategyHandle true lets
                // later strategies see the same message, and it records no push time.
                if (strategy instanceof ZMPushBaseNeedNextHandleStrategy) {
                    if (((ZMPushBaseNeedNextHandleStrategy) strategy).isNeedNextStrategyHandle()) {
                        ZmLog.i(TAG, "handlePush: %s strategy NeedNextStrategyHandle", strategy.getServerPushTag());
                        continue;
                    }
                }
                isHandled = true;
                strategy.checkIsNeedRecoveryToAutoLogin();
                break;
            }
        }
        // True both when no tag matched and when every match deferred to the next strategy.
        if (!isHandled) {
            handleChatDefaultPush(context, pushMsg, message);
        }
    }

    public void handleChatDefaultPush(Context context, Map<String, String> pushMsg, RemoteMessage message) {
        ZmLog.i(TAG, "handleChatDefaultPush: ");
        // The fallback executes and records the push time exactly as a claiming strategy does.
        ZMPushBaseStrategy strategy = ZMPushChatEntry.CHAT.getExecuteStrategy();
        strategy.execute(context, pushMsg, message);
        strategy.checkIsNeedRecoveryToAutoLogin();
    }

}
