package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/** Conference lifecycle events for the views that hold meeting resources. */
public class ConfEventManager {

    public interface ConfEventListener {
        void beforeConfCleanedUp();
    }

    private static final ConfEventManager sInstance = new ConfEventManager();

    /**
     * Copy-on-write, so listeners may remove themselves inside beforeConfCleanedUp.
     */
    private final CopyOnWriteArrayList<ConfEventListener> mListeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static ConfEventManager getInstance() {
        return sInstance;
    }

    public void addListener(@NonNull ConfEventListener listener) {
        // A listener added twice is called once.
        mListeners.addIfAbsent(listener);
    }

    public void removeListener(@NonNull ConfEventListener listener) {
        mListeners.remove(listener);
    }

    /** Tells every listener that the conference is about to be cleaned up. */
    public void notifyBeforeConfCleanedUp() {
        // Listeners are called in the order they were added.
        for (ConfEventListener listener : mListeners) {
            listener.beforeConfCleanedUp();
        }
    }
}
