/*
 * Push strategy base with a flag, false until set, saying whether the next strategy should still
 * handle the push after this one.
 */
package com.belrozo.videobox.push.strategy;

/**
 * 可以交给下一个策略继续处理的策略基类
 */
public abstract class ZMPushBaseNeedNextHandleStrategy extends ZMPushBaseStrategy {
    private final static long serialVersionUID = 1;

    private boolean needNextStrategyHandle;

    public boolean isNeedNextStrategyHandle() {
        return needNextStrategyHandle;
    }

    public void setNeedNextStrategyHandle(boolean needNextStrategyHandle) {
        this.needNextStrategyHandle = needNextStrategyHandle;
    }
}
