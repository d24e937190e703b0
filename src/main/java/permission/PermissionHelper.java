/*
 * Checks and requests runtime permissions for the Context it was built with.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests (requests need an Activity context).
 */
public class PermissionHelper {
    public final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String... permissions) {
        // Every permission must be granted, and the first missing one returns false. An empty
        // argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(int requestCode, String... permissions) {
        // The cast throws ClassCastException unless the context is an Activity. The outcome is
        // delivered to that Activity's permission result callback with this requestCode.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }
}
