package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): the SMS service; it only keeps its listeners. */
import java.util.concurrent.CopyOnWriteArrayList;

public class SmsService {
    final CopyOnWriteArrayList<SmsListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SmsListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SmsListener listener) {
        listeners.remove(listener);
    }
}
