/*
 * Enum of Avaya push strategies, each constant holding one strategy instance made when the enum
 * class loads. CALL is the only entry.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushAvayaCallStrategy;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;

/**
 * Avaya推送的策略列表，声明顺序即优先级
 */
public enum ZMPushAvayaEntry {
    CALL(new ZMPushAvayaCallStrategy());

    private final ZMPushBaseStrategy executeStrategy;

    ZMPushAvayaEntry(ZMPushBaseStrategy executeStrategy) {
        this.executeStrategy = executeStrategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return executeStrategy;
    }
}
