/*
 * Base type for push strategies: each one executes on a message and names the tag it matches.
 * checkIsNeedRecoveryToAutoLogin stores the last push time in ZMFirebaseMessagingService, writing
 * 0 when the subclass reports that recovery is needed and the current time otherwise.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.io.Serializable;
import java.util.Map;

/**
 * 各个策略的基类
 */
public abstract class ZMPushBaseStrategy implements Serializable {
    /**
     * 执行策略
     * @param context
     * @param pushMsg
     * @param remoteMsg
     */
    public abstract void execute(Context context, Map<String, String> pushMsg, RemoteMessage remoteMsg);

    /**
     * 获取策略对应的服务端推送消息tag
     * @return 对应的push topic
     */
    public abstract String getServerPushTag();

    public void checkIsNeedRecoveryToAutoLogin() {
        ZMFirebaseMessagingService.setLastPushTime(isNeedRecoveryToAutoLogin() ? 0 : System.currentTimeMillis());
    }

    /**
     * Defaults to false, so the current time is recorded unless a subclass overrides this.
     */
    protected boolean isNeedRecoveryToAutoLogin() {
        return false;
    }
}
