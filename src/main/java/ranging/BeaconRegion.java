/*
 * Filter that comes with each notification. matches checks every non-null id against the beacon:
 * id1 against the uuid ignoring case, and id2 and id3 against major and minor as decimal text.
 */
package ranging;

/**
 * A set of beacons by identifiers; a null identifier matches any value.
 */
public class BeaconRegion {
    private final String uniqueId;
    private final String id1;
    private final String id2;
    private final String id3;

    public BeaconRegion(String uniqueId, String id1, String id2, String id3) {
        this.uniqueId = uniqueId;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    public boolean matches(Beacon beacon) {
        // Example: id2 "258" matches major 258, but "0102" does not.
        return (id1 == null || id1.equalsIgnoreCase(beacon.uuid))
                && (id2 == null || id2.equals(String.valueOf(beacon.major)))
                && (id3 == null || id3.equals(String.valueOf(beacon.minor)));
    }
}
