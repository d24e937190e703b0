/*
 * Immutable result of one decode. ScanPatternBuilder fills it, BeaconRegion.matches compares its
 * uuid, major and minor, and BeaconRanger keys it as uuid:major:minor within a period.
 */
package ranging;

/**
 * One beacon decoded from an advertisement by a ScanPatternBuilder layout.
 */
public class Beacon {
    /**
     * Lowercase hex with dashes, as ScanPatternBuilder formats it.
     */
    public final String uuid;
    public final int major;
    public final int minor;
    public final int txPower;
    public final int rssi;
    public final String bluetoothAddress;

    public Beacon(String uuid, int major, int minor, int txPower, int rssi, String bluetoothAddress) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.bluetoothAddress = bluetoothAddress;
    }
}
