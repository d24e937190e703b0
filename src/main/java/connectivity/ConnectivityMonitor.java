package connectivity;

import listeners.ListenerRegistry;

/**
 * Process-wide singleton that tells its ConnectivityListeners when the device goes on or off
 * line (fed by customizedmeetingui.NetworkChecker).
 */
public class ConnectivityMonitor extends ListenerRegistry<ConnectivityMonitor.ConnectivityListener> {
    private static ConnectivityMonitor instance;

    public interface ConnectivityListener {
        void onConnectivityChanged(Boolean isConnected);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ConnectivityMonitor getInstance() {
        if (instance == null) instance = new ConnectivityMonitor();
        return instance;
    }

    /**
     * Listeners run on the caller's thread; the flag reaches them boxed as a Boolean.
     */
    public void notifyConnectivity(boolean isConnected) {
        for (ConnectivityListener l : listeners) l.onConnectivityChanged(isConnected);
    }
}
