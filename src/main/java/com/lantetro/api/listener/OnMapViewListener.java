/*
 * Map view hooks: one readiness signal, and incoming messages, each paired with a CommandCallback
 * for the reply.
 */
package com.lantetro.api.listener;

import com.lantetro.api.bean.MessageBean;
import com.lantetro.api.callback.CommandCallback;

public interface OnMapViewListener {
    void onMessage(MessageBean message, CommandCallback callback);
    void onMapReady();
}
