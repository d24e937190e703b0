package scanner;

import android.bluetooth.BluetoothDevice;

/**
 * Receives each raw advertisement a BleScanner sees, and the start of each scan cycle.
 */
public interface ScanListener {
    /**
     * Called for every advertisement. rawData is null without a scan record, and now is
     * System.currentTimeMillis() at delivery.
     */
    void onScan(BluetoothDevice device, int rssi, byte[] rawData, long now);

    /**
     * Called each time a scan cycle begins scanning, not when starting fails.
     */
    void onStart();
}
