/*
 * Turns a layout string into match bytes, identifier ranges and a power offset, then applies them
 * to raw scan records. fromScanData walks the advertising structures and passes each
 * manufacturer-specific one to fromManufacturerData, which checks the match bytes and builds a
 * Beacon from the first three identifier ranges. parse must run first: until then matchBytes is
 * null and every record yields null.
 */
package ranging;

import java.util.ArrayList;
import java.util.List;

/**
 * A beacon layout such as "m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24": byte ranges of the
 * manufacturer-specific data (company id first) that must match (m), that hold the identifiers (i)
 * and the calibrated power (p). It decodes scan records that fit it.
 */
public class ScanPatternBuilder {
    private int matchStart = -1;
    private byte[] matchBytes;
    private final List<int[]> identifiers = new ArrayList<>();
    private int powerOffset = -1;

    /**
     * Each term is kind:start-end with =hex on m. For m and p only the start is used, and
     * identifiers keep layout order. Example: m:0-3=4c000215 gives matchStart 0 and four match
     * bytes.
     */
    public ScanPatternBuilder parse(String layout) {
        for (String term : layout.split(",")) {
            String[] kv = term.trim().split(":", 2);
            String[] range = kv[1].split("=")[0].split("-");
            int start = Integer.parseInt(range[0]);
            int end = Integer.parseInt(range[1]);
            switch (kv[0]) {
                case "m":
                    String hex = kv[1].split("=")[1];
                    matchStart = start;
                    matchBytes = new byte[hex.length() / 2];
                    for (int i = 0; i < matchBytes.length; i++) {
                        matchBytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
                    }
                    break;
                case "i":
                    identifiers.add(new int[]{start, end});
                    break;
                case "p":
                    powerOffset = start;
                    break;
            }
        }
        return this;
    }

    /**
     * Decodes the first manufacturer-specific structure of a raw scan record that fits the layout,
     * or returns null.
     */
    public Beacon fromScanData(byte[] scanRecord, int rssi, String address) {
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length) {
            // Each structure is a length byte that covers a type byte and length-1 data bytes; a
            // zero length ends the record. Example: 02 01 06 1a ff … skips the structure at 0 and
            // takes 25 data bytes from index 5.
            int length = scanRecord[i] & 0xff;
            if (length == 0) {
                break;
            }
            // A structure running past the array is skipped rather than copied.
            if ((scanRecord[i + 1] & 0xff) == 0xff && i + 1 + length <= scanRecord.length) {
                byte[] data = new byte[length - 1];
                System.arraycopy(scanRecord, i + 2, data, 0, data.length);
                Beacon beacon = fromManufacturerData(data, rssi, address);
                if (beacon != null) {
                    return beacon;
                }
            }
            i += length + 1;
        }
        return null;
    }

    private Beacon fromManufacturerData(byte[] data, int rssi, String address) {
        // Requires at least three identifier ranges and data long enough for the match bytes, the
        // third identifier and the power byte.
        if (identifiers.size() < 3 || matchBytes == null || data.length < matchStart + matchBytes.length
                || data.length <= identifiers.get(2)[1] || data.length <= powerOffset) {
            return null;
        }
        for (int i = 0; i < matchBytes.length; i++) {
            if (data[matchStart + i] != matchBytes[i]) {
                return null;
            }
        }
        int[] id1 = identifiers.get(0);
        StringBuilder uuid = new StringBuilder();
        for (int i = id1[0]; i <= id1[1]; i++) {
            int n = i - id1[0];
            // Dashes before bytes 4, 6, 8 and 10 of the range give 8-4-4-4-12 hex groups for a
            // 16-byte identifier.
            if (n == 4 || n == 6 || n == 8 || n == 10) {
                uuid.append('-');
            }
            uuid.append(String.format("%02x", data[i] & 0xff));
        }
        // The byte is signed, so 0xc5 reads as -59. With no p term the power is 0.
        int txPower = powerOffset >= 0 ? data[powerOffset] : 0;
        return new Beacon(uuid.toString(), number(data, identifiers.get(1)), number(data, identifiers.get(2)),
                txPower, rssi, address);
    }

    private static int number(byte[] data, int[] range) {
        int value = 0;
        for (int i = range[0]; i <= range[1]; i++) {
            // Big-endian: bytes 01 02 give 258.
            value = (value << 8) | (data[i] & 0xff);
        }
        return value;
    }
}
