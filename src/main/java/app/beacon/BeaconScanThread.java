/*
 * Funnels every input through a handler on its own looper, so the window map, the signal flags and
 * the data store's times are read and written on that one thread. onFrames stamps the times,
 * pushes the silence timeout forward and groups accepted beacons. flush averages each group,
 * publishes the list and restarts the window. reportSignal passes on only changes of state. start
 * must run before any message is posted, because the handler is created there.
 */
package app.beacon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lantetro.api.bean.BeaconBean;
import com.lantetro.api.bean.SignalBean;
import com.lantetro.api.listener.OnBeaconListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import beacon.BeaconDataStore;
import ranging.Beacon;
import ranging.ScanPatternBuilder;

/**
 * The one beacon collection thread (instance, guarded by LOCK). Its handler takes raw frames
 * (what 0, a SignalBean), ranged beacons (1, a Collection of Beacon) and quit (4). Beacons whose UUID
 * the data store accepts are gathered per window of WINDOW_MS from the first frame (a ranging
 * result closes the window at once) and handed to beaconListener.onData; onSignal reports changes of "any frame" and "any
 * wanted beacon", also when no frame came for SIGNAL_TIMEOUT_MS.
 */
public class BeaconScanThread extends HandlerThread {
    public static final Object LOCK = new Object();
    public static BeaconScanThread instance;
    public static boolean suspended = false;

    static final long WINDOW_MS = 1000L;
    static final long SIGNAL_TIMEOUT_MS = 5000L;
    /**
     * These two private codes sit between the literal codes 0, 1 and 4 that senders use.
     */
    private static final int MSG_TIMEOUT = 2;
    private static final int MSG_FLUSH = 3;

    public Handler handler;
    public BeaconDataStore dataStore;
    public OnBeaconListener beaconListener;

    /**
     * fromScanData returns null for a frame that does not fit this layout; such a frame still
     * counts as radio activity (see case 0).
     */
    private final ScanPatternBuilder iBeacon = new ScanPatternBuilder().parse("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24");
    /**
     * Insertion order keeps the published list in the order each beacon first appeared within the
     * window.
     */
    private final Map<String, List<Beacon>> window = new LinkedHashMap<>();
    private boolean bleSignal = false;
    private boolean validSignal = false;

    public BeaconScanThread() {
        super("BeaconScanThread");
    }

    @Override
    public synchronized void start() {
        super.start();
        // The handler is built after super.start() so that getLooper() has a running looper; a
        // message sent before start() would find handler null.
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        SignalBean signal = (SignalBean) msg.obj;
                        Beacon beacon = iBeacon.fromScanData(signal.data, signal.rssi, null);
                        // A non-matching frame goes on as an empty list, so it still refreshes the
                        // times and the timeout without adding a beacon.
                        onFrames(beacon != null ? java.util.Collections.singletonList(beacon) : new ArrayList<Beacon>(), false);
                        break;
                    case 1:
                        @SuppressWarnings("unchecked")
                        Collection<Beacon> beacons = (Collection<Beacon>) msg.obj;
                        onFrames(beacons, true);
                        break;
                    case MSG_FLUSH:
                        flush();
                        break;
                    // This fires only after SIGNAL_TIMEOUT_MS with no frame; the partial window is
                    // dropped and both flags are reported false.
                    case MSG_TIMEOUT:
                        window.clear();
                        reportSignal(false, false);
                        break;
                    case 4:
                        quit();
                        break;
                }
            }
        };
    }

    private void onFrames(Collection<Beacon> beacons, boolean endOfWindow) {
        long now = System.currentTimeMillis();
        // A startTime of 0 means no window has begun, so the first frame marks the start.
        if (dataStore.startTime == 0L) {
            dataStore.startTime = now;
        }
        dataStore.lastTime = now;
        // Removing and re-posting on each frame pushes the timeout forward. For example, frames at
        // 0 and 3000 ms move the timeout from 5000 to 8000 ms.
        handler.removeMessages(MSG_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, SIGNAL_TIMEOUT_MS);
        for (Beacon b : beacons) {
            if (dataStore.accepts(b.uuid)) {
                // Repeated sightings of the same uuid, major and minor share one key and are
                // merged into a single entry when flushed.
                String key = b.uuid + ":" + b.major + ":" + b.minor;
                if (!window.containsKey(key)) {
                    window.put(key, new ArrayList<Beacon>());
                }
                window.get(key).add(b);
            }
        }
        // A ranging result closes the window at once. Otherwise only the first frame schedules a
        // flush, and later frames do not extend it: frames at 0, 400 and 900 ms all flush at 1000
        // ms.
        if (endOfWindow) {
            flush();
        } else if (!handler.hasMessages(MSG_FLUSH)) {
            handler.sendEmptyMessageDelayed(MSG_FLUSH, WINDOW_MS);
        }
    }

    private void flush() {
        // This clears the pending delayed flush when a ranging result flushes early, so an empty
        // window is not flushed again later.
        handler.removeMessages(MSG_FLUSH);
        List<BeaconBean> list = new ArrayList<>();
        for (List<Beacon> seen : window.values()) {
            // Integer division truncates toward zero: readings of -60 and -63 sum to -123, and
            // -123 / 2 gives -61.
            int rssi = 0;
            for (Beacon b : seen) {
                rssi += b.rssi;
            }
            // The latest sighting supplies txPower and the address.
            Beacon b = seen.get(seen.size() - 1);
            list.add(new BeaconBean(b.uuid, b.major, b.minor, rssi / seen.size(), b.txPower, b.bluetoothAddress));
        }
        window.clear();
        dataStore.startTime = System.currentTimeMillis();
        // ble is true even for an empty list; valid is true only when some accepted beacon was
        // gathered.
        reportSignal(true, !list.isEmpty());
        if (beaconListener != null) {
            beaconListener.onData(list);
        }
    }

    private void reportSignal(boolean ble, boolean valid) {
        if (ble != bleSignal || valid != validSignal) {
            bleSignal = ble;
            validSignal = valid;
            if (beaconListener != null) {
                beaconListener.onSignal(ble, valid);
            }
        }
    }
}
