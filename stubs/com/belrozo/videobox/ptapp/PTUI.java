/*
 * Stand-in for the sign-in engine's UI event sink (native in the product): keeps the listeners and
 * hands each app event the engine raises to them.
 */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;
import us.zoom.proguard.NetworkStatusListener;

public class PTUI {
    private static final PTUI instance = new PTUI();
    private final List<NetworkStatusListener> listeners = new ArrayList<>();

    public static PTUI getInstance() {
        return instance;
    }

    public void addPTUIListener(NetworkStatusListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removePTUIListener(NetworkStatusListener listener) {
        listeners.remove(listener);
    }

    void dispatchOnPTAppEvent(int eventId, long param) {
        for (NetworkStatusListener l : new ArrayList<>(listeners)) l.onPTAppEvent(eventId, param);
    }
}
