package beacon;

import android.content.Context;

import logger.SensorLogger;

/**
 * State of the BLE signal debug mode: while debug is on the scanner reports the first signal and
 * long gaps, and a BleDebugTask reports signal loss while no frame arrives.
 */
public class BleDebugMonitor {
    public final Context context;
    /**
     * These flags are volatile because they are written on one thread and polled by the
     * BleDebugTask loop. That loop ends once running or debugStarted is false.
     */
    public volatile boolean running = false;
    public volatile boolean debug = false;
    public volatile boolean debugStarted = false;
    public volatile long lastTime = 0L;

    public BleDebugMonitor(Context context) {
        this.context = context;
    }

    public void start() {
        running = true;
    }

    /**
     * Clears only debugStarted and leaves running true. The task's loop sees this on its next
     * check, within about a second.
     */
    public void stopDebug() {
        debugStarted = false;
    }

    public void log(String message) {
        SensorLogger.debug("BleDebug: " + message);
    }
}
