// Stand-in for the meeting library's listener list: the registered listeners, each once, handed out as a snapshot.
package us.zoom.androidlib.util;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList {
    private final CopyOnWriteArrayList<IListener> mListeners = new CopyOnWriteArrayList<>();

    public void add(IListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void remove(IListener listener) {
        mListeners.remove(listener);
    }

    public IListener[] getAll() {
        return mListeners.toArray(new IListener[0]);
    }
}
