/*
 * Contract for code that takes a message's data string and answers through a CommandCallback.
 */
package com.lantetro.api.bridge;

import com.lantetro.api.callback.CommandCallback;

/**
 * 消息接口处理接口
 */


public interface BridgeHandler {

    void handler(String data, CommandCallback function);
}
