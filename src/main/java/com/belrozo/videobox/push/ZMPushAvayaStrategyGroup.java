/*
 * Routes push messages to the strategies listed in ZMPushAvayaEntry, in declaration order. The
 * first strategy whose tag is a key in the message executes; it ends the search unless it asks for
 * the next strategy to handle the message too. If no strategy ends the search, the CALL entry's
 * strategy handles the message as the default.
 */
package com.belrozo.videobox.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.push.strategy.ZMPushBaseNeedNextHandleStrategy;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.type.ZMPushAvayaEntry;

import java.util.Map;

import us.zoom.proguard.ZmLog;

/**
 * Avaya推送消息的策略管理类
 */
public class ZMPushAvayaStrategyGroup extends ZMPushBaseStrategyGroup {
    private final static String TAG = "ZMPushAvayaStrategyGroup";
    private final static long serialVersionUID = 1;

    @Override
    void init() {
        ZmLog.i(TAG, "init: ");
        // Runs from the base constructor; clearing first means the lists hold exactly one tag and
        // one strategy per enum constant, in the same order.
        ZMPushAvayaEntry[] zmPushChatEntriesList = ZMPushAvayaEntry.values();
        serverPushTagList.clear();
        strategyList.clear();
        for (ZMPushAvayaEntry zmPushChatEntry : zmPushChatEntriesList) {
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
            // A strategy that asks for next handling has already executed, but it gets no
            // checkIsNeedRecoveryToAutoLogin call, and the loop keeps looking for another match.
            if (pushMsg.containsKey(strategy.getServerPushTag())) {
                strategy.execute(context, pushMsg, message);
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
        // Also reached when every matching strategy asked for next handling, or when no tag
        // matched at all.
        if (!isHandled) {
            handleAvayaDefaultPush(context, pushMsg, message);
        }
    }

    public void handleAvayaDefaultPush(Context context, Map<String, String> pushMsg, RemoteMessage message) {
        ZmLog.i(TAG, "handleChatDefaultPush: ");
        // The default path both executes the strategy and records the push time, like a normal
        // match.
        ZMPushBaseStrategy strategy = ZMPushAvayaEntry.CALL.getExecuteStrategy();
        strategy.execute(context, pushMsg, message);
        strategy.checkIsNeedRecoveryToAutoLogin();
    }
}
