/*
 * Turns network watching on and off with the registry's listener list. The first listener added
 * registers one default-network callback, and removing the last one unregisters it. The watching
 * flag prevents a second registration or a second unregistration. The callback does not call the
 * listeners; it only reports availability and loss to the ConnectivityMonitor singleton.
 */
package hk.org.ha.hago.zoom.customizedmeetingui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import connectivity.ConnectivityMonitor;
import listeners.ListenerRegistry;

/**
 * Tells whether the device is on line, and while it has listeners, watches the default network
 * and passes each change to ConnectivityMonitor.
 */
public class NetworkChecker extends ListenerRegistry<NetworkChecker.NetworkCheckListener> {

    public interface NetworkCheckListener {
    }

    private final ConnectivityManager connectivityManager;
    private boolean watching;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            ConnectivityMonitor.getInstance().notifyConnectivity(true);
        }

        @Override
        public void onLost(Network network) {
            ConnectivityMonitor.getInstance().notifyConnectivity(false);
        }
    };

    public NetworkChecker(Context context) {
        // Uses the application context so the stored service does not hold on to a shorter-lived
        // context.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean checkNetwork(Context context) {
        // Reads the service from the context given here, not the stored one; a null manager or no
        // active network gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void addListener(NetworkCheckListener listener) {
        super.addListener(listener);
        // Without a connectivity service, listeners are still kept but nothing is watched.
        if (!watching && connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(callback);
            watching = true;
        }
    }

    @Override
    public void removeListener(NetworkCheckListener listener) {
        super.removeListener(listener);
        // Unregisters only once the registry's list is empty, so removing one of several listeners
        // keeps the callback running.
        if (watching && listeners.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(callback);
            watching = false;
        }
    }
}
