/*
 * Plain stand-ins for the business-line process plumbing (IPC between the meeting process and the
 * main process; not here): the process hub that gives and registers the meeting's binder, the
 * main-process service connector, the business-line helper, process flags kept in shared
 * preferences, and the small helpers ZmMeetingService calls.
 */
package us.zoom.proguard

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.IBinder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

open class ProcessCallback

object BusinessLineFactory {
    class ProcessHub {
        private val binders = HashMap<Int, IBinder>()
        private val registered = HashMap<Int, ProcessCallback>()

        fun getBinder(businessLine: Int): IBinder = binders.getOrPut(businessLine) { Binder() }

        fun register(context: Context, businessLine: Int, callback: ProcessCallback) {
            registered[businessLine] = callback
        }

        fun unregister(context: Context, businessLine: Int) {
            registered.remove(businessLine)
        }

        fun isRegistered(businessLine: Int) = businessLine in registered
    }

    class PtServiceConnector {
        var connectedTo: String? = null
            private set

        fun connect(context: Context, serviceName: String) {
            connectedTo = serviceName
        }
    }

    private val processHub = ProcessHub()
    private val ptServiceConnector = PtServiceConnector()

    fun getProcessHub() = processHub
    fun getPtServiceConnector() = ptServiceConnector
}

class BusinessLineHelper(val businessLine: Int, val callback: ProcessCallback?) {
    private var onDisconnected: ((ComponentName) -> Unit)? = null

    fun init(
        context: Context,
        ptServiceName: String,
        onConnected: (ComponentName, IBinder) -> Unit,
        onDisconnected: (ComponentName) -> Unit,
    ) {
        this.onDisconnected = onDisconnected
    }

    fun release(context: Context) {
        onDisconnected = null
    }
}

object ProcessFlags {
    private fun prefs(context: Context) = context.getSharedPreferences("process_flags", Context.MODE_PRIVATE)

    fun getFlag(context: Context, key: String): String? = prefs(context).getString(key, null)

    fun setFlag(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()

    fun clear(context: Context, key: String) = prefs(context).edit().remove(key).apply()
}

object NotificationIds {
    fun meetingNotificationId() = 1001
}

object PermissionUtils {
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}

/** Plain stand-in for the Bluetooth device scanner. */
class ConnectedDeviceManager private constructor() {
    var scanning = false
        private set

    fun startScan() {
        scanning = true
    }

    companion object {
        private val instance = ConnectedDeviceManager()

        @JvmStatic fun getInstance() = instance
    }
}
