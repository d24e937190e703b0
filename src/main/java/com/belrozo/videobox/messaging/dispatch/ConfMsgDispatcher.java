/*
 * Process-wide singleton that passes each engine message to its listeners in registration order,
 * on the caller's thread.
 */
package com.belrozo.videobox.messaging.dispatch;

import com.belrozo.videobox.conference.model.message.ConfNativeMsg;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands meeting-engine messages to the registered listeners.
 */
public class ConfMsgDispatcher {
    public interface Listener {
        void onConfNativeMsg(ConfNativeMsg<?> msg);
    }

    private static final ConfMsgDispatcher instance = new ConfMsgDispatcher();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static ConfMsgDispatcher getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        // addIfAbsent keeps one listener from being called twice per message.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(ConfNativeMsg<?> msg) {
        // CopyOnWriteArrayList iterates a snapshot, so adding or removing listeners during
        // dispatch does not change the current pass.
        for (Listener listener : listeners) {
            listener.onConfNativeMsg(msg);
        }
    }
}
