/*
 * Holds the permission names the sensor layer requests: the Bluetooth scan and connect pair, and
 * fine location.
 */
package constants;

import android.Manifest;

/**
 * Runtime permissions the sensor layer needs.
 */
public final class Permissions {
    public static final String[] blePermissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    public static final String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;

    private Permissions() {
    }
}
