/*
 * Abstract holder for the push tags and strategies of one kind of push message, filled by the
 * subclass's init() from the constructor. Its default handlePush executes every strategy whose tag
 * is a key in the message, with no early stop.
 */
package com.belrozo.videobox.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接受消息推送的策略管理类
 */
public abstract class ZMPushBaseStrategyGroup implements Serializable {

    protected final List<String> serverPushTagList;

    protected final List<ZMPushBaseStrategy> strategyList;

    {
        serverPushTagList = new ArrayList<>();
        strategyList = new ArrayList<>();
    }

    /**
     * 初始化
     */
    abstract void init();

    public ZMPushBaseStrategyGroup() {
        init();
    }

    /**
     * 处理pn消息，依次执行所有与消息中tag匹配的策略
     *
     * @param context
     * @param remoteMsg 远程消息体
     * @param pushMsg   远程消息体中的消息
     */
    protected void handlePush(Context context, Map<String, String> pushMsg, RemoteMessage remoteMsg) {
        // Each matching strategy executes and records the last push time, so the strategy that
        // matches last decides the recorded value.
        for (ZMPushBaseStrategy strategy : getStrategyList()) {
            if (pushMsg.containsKey(strategy.getServerPushTag())) {
                strategy.execute(context, pushMsg, remoteMsg);
                strategy.checkIsNeedRecoveryToAutoLogin();
            }
        }
    }

    protected List<String> getServerPushTagList() {
        return serverPushTagList;
    }

    protected List<ZMPushBaseStrategy> getStrategyList() {
        return strategyList;
    }

}
