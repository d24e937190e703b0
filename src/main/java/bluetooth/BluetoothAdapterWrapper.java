package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

/**
 * Access to the device's Bluetooth adapter and its LE scanner (null where there is none or it is off).
 */
public class BluetoothAdapterWrapper {
    private final Context context;

    public BluetoothAdapterWrapper(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every call rather than cached. Returns null when the context is null or the
     * system gives no Bluetooth service.
     */
    public BluetoothAdapter getAdapter() {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public BluetoothLeScanner getLeScanner() {
        BluetoothAdapter adapter = getAdapter();
        // A present but disabled adapter also yields null here, so callers must check for null
        // before scanning.
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }
}
