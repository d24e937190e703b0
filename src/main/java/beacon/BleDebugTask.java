package beacon;

/**
 * Runs while the monitor runs in debug mode: once a second, logs when no beacon frame came for 30 s.
 */
public class BleDebugTask implements Runnable {
    private final BleDebugMonitor monitor;

    public BleDebugTask(BleDebugMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        while (monitor.running && monitor.debugStarted) {
            // Read once, so the check and the logged gap use the same value. A value of 0 means no
            // frame yet, and nothing is logged.
            long last = monitor.lastTime;
            long gap = System.currentTimeMillis() - last;
            // Logs on every pass while the silence lasts, e.g. at 30 s, 31 s and 32 s, not just
            // once.
            if (monitor.debug && last > 0 && gap >= 30000) {
                monitor.log(String.format("no beacon signal for %s ms", gap));
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the task for good.
                return;
            }
        }
    }
}
