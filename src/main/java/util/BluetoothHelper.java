package util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import bluetooth.BluetoothAdapterWrapper;
import logger.SensorLogger;

/**
 * Bluetooth adapter state.
 */
public final class BluetoothHelper {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private BluetoothHelper() {
    }

    public static boolean isEnabled(Context context) {
        // A device without a Bluetooth adapter counts as disabled here, not as an error.
        BluetoothAdapter adapter = new BluetoothAdapterWrapper(context).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Logs the adapter state (checked again a while after Bluetooth went off); throws if the device
     * has no adapter.
     */
    public static boolean checkBluetooth(Context context) {
        BluetoothAdapter adapter = new BluetoothAdapterWrapper(context).getAdapter();
        // Unlike isEnabled, a missing adapter throws here instead of returning false.
        if (adapter == null) {
            throw new IllegalStateException("no Bluetooth adapter");
        }
        SensorLogger.debug("Bluetooth state " + adapter.getState());
        return adapter.isEnabled();
    }
}
