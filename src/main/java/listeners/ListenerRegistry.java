package listeners;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of one event source; a listener may remove itself while being called.
 */
public class ListenerRegistry<T> {
    /**
     * Copy-on-write, so a loop over the list keeps its snapshot while listeners are added or
     * removed.
     */
    protected final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        // Null listeners and ones already in the list are ignored, so each appears at most once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }
}
