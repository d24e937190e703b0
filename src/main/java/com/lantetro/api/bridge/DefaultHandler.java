/*
 * Handler that ignores the incoming data and answers each call with one fixed string.
 */
package com.lantetro.api.bridge;

import com.lantetro.api.callback.CommandCallback;

public final class DefaultHandler implements BridgeHandler {


    @Override
    public final void handler(String data, CommandCallback function) {
        function.onResult("DefaultHandler response data");
    }
}
