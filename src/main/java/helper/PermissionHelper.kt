/*
 * Checks, explains and requests the RECORD_AUDIO permission. showRationale shows the explanation
 * and runs the caller's listener on OK, and that listener can then call requestPermission.
 */
package helper

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import hk.org.ha.hago.R

/** The microphone permission that voice features need: check, explain, ask. */
object PermissionHelper {
    /**
     * The system's answer reaches the activity's onRequestPermissionsResult under request code 11.
     */
    private const val REQUEST_CODE = 11

    @JvmStatic
    fun hasPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun showRationale(context: Context, title: String?, onOk: DialogInterface.OnClickListener) {
        // The dialog has only a positive button, so closing it any other way never calls onOk.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(R.string.map_permission_rationale)
            .setPositiveButton(R.string.ok, onOk)
            .show()
    }

    @JvmStatic
    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE)
    }
}
