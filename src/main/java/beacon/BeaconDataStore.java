package beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * What the scan thread filters and times by: the beacon UUIDs wanted (empty = all; guarded by LOCK),
 * the start of the current collection window and the time of the last frame.
 */
public class BeaconDataStore {
    public static final Object LOCK = new Object();
    /**
     * Change this list only while holding LOCK. accepts iterates it under LOCK, and an unguarded
     * change during that loop can throw ConcurrentModificationException.
     */
    public final List<String> uuids = new ArrayList<>();
    public volatile long startTime = 0L;
    public volatile long lastTime = 0L;

    public boolean accepts(String uuid) {
        synchronized (LOCK) {
            if (uuids.isEmpty()) {
                return true;
            }
            for (String u : uuids) {
                // Case is ignored. A null uuid matches nothing unless the list is empty.
                if (u.equalsIgnoreCase(uuid)) {
                    return true;
                }
            }
            return false;
        }
    }
}
