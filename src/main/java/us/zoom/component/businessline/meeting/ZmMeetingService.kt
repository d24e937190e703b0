/*
 * Hosts the meeting business line in an Android service that runs in the foreground under a
 * low-importance, ongoing notification and acts on integer commands sent in start intents.
 * onCreate checks a one-shot process flag, registers with the process hub and enters the
 * foreground before any command arrives. onStartCommand reads the "ARGS_EXTRA" bundle and sends
 * each command to init, release, media projection or one of the foreground-type additions. Each
 * type change rebuilds the type from the current one, and each one reposts the same notification
 * id. Teardown is guarded by the released flag, so a release command followed by onDestroy tears
 * down only once.
 */
package us.zoom.component.businessline.meeting

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.blbase.blcore.ipc.meeting.Meeting2PTIPCPort
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.BusinessLineFactory
import us.zoom.proguard.BusinessLineHelper
import us.zoom.proguard.ConnectedDeviceManager
import us.zoom.proguard.MediaProjectionRequests
import us.zoom.proguard.MeetingServiceLocator
import us.zoom.proguard.NotificationIds
import us.zoom.proguard.PermissionUtils
import us.zoom.proguard.ProcessCallback
import us.zoom.proguard.ProcessFlags
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

open class ZmMeetingService : Service() {
    /**
     * Set once a full release has run, so later release commands and onDestroy skip the teardown.
     */
    private var released: Boolean = false
    /**
     * Built with the Meeting ordinal for each instance; doInitMeeting initialises it and
     * releaseMeeting releases it.
     */
    private val businessLineHelper = BusinessLineHelper(IZmBusinessLine.Meeting.ordinal, MeetingServiceLocator.getCallback())

    companion object {
        private const val TAG = "ZmMeetingService"

        private const val NOTIFICATION_CHANNEL_ID = "zoom_service_notification_channel_id"
    }

    /**
     * The flag must hold its own name, and onCreate clears it after reading, so each write of the
     * flag authorises one creation.
     */
    private fun isLegalService(context: Context): Boolean {
        return ProcessFlags.getFlag(context, "meeting_legal") == "meeting_legal"
    }

    private fun logMessage(message: String) {
        ZmLog.i(TAG, "$message, this=$this")
    }

    /**
     * Subclasses return false to skip the PT service connector and to pass false to the
     * controller's start.
     */
    open fun isSeparateProcess(): Boolean {
        return true
    }

    /**
     * Exits the whole runtime with status 0, so nothing after this call in onDestroy runs.
     */
    open fun terminateMeetingProcess() {
        logMessage("terminateMeetingProcess")
        Runtime.getRuntime().exit(0)
    }

    @Override
    override fun onBind(intent: Intent?): IBinder? {
        logMessage("onBind")
        // The binder comes from the process hub, keyed by the Meeting ordinal, not from this
        // instance.
        return BusinessLineFactory.getProcessHub().getBinder(IZmBusinessLine.Meeting.ordinal)
    }

    @Override
    override fun onCreate() {
        logMessage("onCreate")
        // Without the flag the service is not stopped at once: a coroutine on the locator scope
        // calls stopSelf after 1000 ms, and the rest of onCreate, including registration and the
        // foreground start, still runs.
        if (isLegalService(applicationContext)) {
            ProcessFlags.clear(applicationContext, "meeting_legal")
        } else {
            logMessage("onCreate: illegal service, stop it in 1s")
            MeetingServiceLocator.getScope().launch {
                delay(1000)
                stopSelf()
            }
        }
        super.onCreate()
        BusinessLineFactory.getProcessHub().register(applicationContext, IZmBusinessLine.Meeting.ordinal, ProcessCallback())
        MeetingServiceLocator.onStarted()
        // Entering the foreground here means the service is already foreground before any start
        // command is handled.
        startForegroundNotification()
    }

    @Override
    override fun onDestroy() {
        logMessage("onDestroy")
        super.onDestroy()
        // releaseMeeting returns at once if a release command already ran, and the process exit
        // follows either way.
        releaseMeeting()
        terminateMeetingProcess()
    }

    @Override
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logMessage("onStartCommand")
        // A null intent or missing extras give an empty bundle, so both strings become empty and
        // commandType becomes -1.
        val extra = intent?.getBundleExtra("ARGS_EXTRA") ?: Bundle()
        val commandLine = extra.getString("ARG_COMMAND_LINE") ?: ""
        val ptServiceName = extra.getString("ARG_PT_SERVICE_NAME") ?: ""
        val commandType = extra.getInt("commandType", -1)

        // The branches compare against values returned by the ZmMeetingCtrl getters at runtime,
        // and the first matching branch wins.
        when (commandType) {
            ZmMeetingCtrl.getDoInit() -> {
                doInitMeeting(commandLine, ptServiceName)
            }

            ZmMeetingCtrl.getRelease() -> {
                releaseMeeting()
            }

            ZmMeetingCtrl.getReserved1(), ZmMeetingCtrl.getReserved2() -> {
                // nothing to do for these commands
            }

            ZmMeetingCtrl.getMediaProjectionStart() -> {
                handleMediaProjection(true, extra)
            }

            ZmMeetingCtrl.getMediaProjectionStop() -> {
                handleMediaProjection(false, extra)
            }

            ZmMeetingCtrl.getMicrophoneAdd() -> {
                addMicrophoneForegroundType()
            }

            ZmMeetingCtrl.getMicrophoneAddAlt() -> {
                addMicrophoneForegroundType()
            }

            ZmMeetingCtrl.getConnectedDeviceStart() -> {
                addConnectedDeviceForegroundType(true)
            }

            ZmMeetingCtrl.getConnectedDeviceStop() -> {
                addConnectedDeviceForegroundType(false)
            }

            else -> {}
        }
        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // it kills the process.
        return START_NOT_STICKY
    }

    @Override
    override fun onTaskRemoved(intent: Intent?) {
        logMessage("onTaskRemoved, intent=$intent")
        super.onTaskRemoved(intent)
        // The safe calls make a null intent count as neither a launcher intent nor a meeting
        // intent.
        val isLauncherIntent = intent?.action == Intent.ACTION_MAIN && intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true
        val isMeetingIntent = ZmMainMeetingActivity::class.java.name == intent?.component?.className
        logMessage("onTaskRemoved, isLauncherIntent=$isLauncherIntent, isMeetingIntent=$isMeetingIntent")
        // Only the removal of a launcher task or a meeting-activity task stops the service;
        // removing any other task leaves it running.
        if (isLauncherIntent || isMeetingIntent) {
            stopSelf()
        }
    }

    @Override
    override fun onUnbind(intent: Intent?): Boolean {
        logMessage("onUnbind")
        return super.onUnbind(intent)
    }

    private fun doInitMeeting(commandLine: String, ptServiceName: String) {
        ZmLog.i(TAG, "doInitMeeting called, commandLine=$commandLine, ptServiceName=$ptServiceName")
        if (isSeparateProcess()) {
            BusinessLineFactory.getPtServiceConnector().connect(applicationContext, ptServiceName)
        }
        Meeting2PTIPCPort.getInstance().initialize()
        businessLineHelper.init(applicationContext, ptServiceName, ::onPTServiceConnected, ::onPTServiceDisconnected)
        // The third argument tells the controller whether the meeting runs in a separate process.
        MeetingServiceLocator.getServiceController().start(commandLine, 2, isSeparateProcess())
    }

    private fun onPTServiceConnected(className: ComponentName, binder: IBinder) {
        ZmLog.i(TAG, "onPTServiceConnected called")
    }

    /**
     * Losing the PT service stops this service; onDestroy then releases it and, in this class,
     * exits the process.
     */
    private fun onPTServiceDisconnected(className: ComponentName) {
        ZmLog.i(TAG, "onPTServiceDisconnected called")
        stopSelf()
    }

    private fun startForegroundNotification() {
        // buildNotification returns null only when the notification service is not a
        // NotificationManager, and in that case the service never enters the foreground.
        val notification = buildNotification() ?: return
        // Before U the two-argument form is used, and no type is passed.
        if (ZmOsUtils.isAtLeastU()) {
            startForeground(NotificationIds.meetingNotificationId(), notification, computeForegroundServiceType())
        } else {
            startForeground(NotificationIds.meetingNotificationId(), notification)
        }
    }

    @SuppressLint("WrongConstant")
    private fun computeForegroundServiceType(): Int {
        // Starts from the current type and adds media playback, then sets or clears the projection
        // bit to match the policy. For example, current MICROPHONE with the policy inactive gives
        // MICROPHONE | MEDIA_PLAYBACK with no projection bit.
        var foregroundServiceType = getForegroundServiceType() or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        foregroundServiceType = if (MeetingServiceLocator.getForegroundPolicy().isMediaProjectionActive()) {
            foregroundServiceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
        } else {
            foregroundServiceType and ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION.inv()
        }
        logMessage("getCurrentForegroundServiceType foregroundServiceType=$foregroundServiceType")
        return foregroundServiceType
    }

    private fun buildNotification(): Notification? {
        val title = getString(R.string.zm_app_name_in_app_675433)
        val message = getString(R.string.zm_msg_conf_in_progress)
        val color = getColor(R.color.zm_v1_gray_B200)

        val builder = if (ZmOsUtils.isAtLeastO()) {
            val systemService = getSystemService(NOTIFICATION_SERVICE)
            val notificationManager = systemService as? NotificationManager ?: return null
            // The channel is created only when it is absent, so later runs reuse whatever channel
            // already exists under this id.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    resources.getString(R.string.zm_service_notification_channel_name_43235),
                    NotificationManager.IMPORTANCE_LOW
                )
                if (channel.canShowBadge()) {
                    channel.setShowBadge(false)
                }
                notificationManager.createNotificationChannel(channel)
            }
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        } else {
            NotificationCompat.Builder(this)
        }

        // The notification is ongoing and only alerts once, so the repeated startForeground calls
        // that repost it under the same id do not alert again.
        builder
            .setWhen(0)
            .setAutoCancel(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setColor(color)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.meeting_notification_icon)

        return builder.build()
    }

    private fun releaseMeeting() {
        // Makes repeated calls a no-op, because the release command and onDestroy can both reach
        // this method.
        if (released) {
            return
        }
        logMessage("doReleaseMeeting")
        // The order is: release the helper, drop the notification, stop the controller, release
        // the locator, unregister from the hub, then clear the process flags.
        businessLineHelper.release(applicationContext)
        removeNotification()
        MeetingServiceLocator.getServiceController().stop()
        MeetingServiceLocator.release()
        BusinessLineFactory.getProcessHub().unregister(applicationContext, IZmBusinessLine.Meeting.ordinal)
        ProcessFlags.clear(applicationContext, "meeting_process_id")
        ProcessFlags.clear(applicationContext, "meeting_ready")
        // stopSelf asks the system to destroy the service; when onDestroy arrives, it finds
        // released true and goes straight to terminateMeetingProcess.
        stopSelf()
        released = true
    }

    private fun removeNotification() {
        val systemService = getSystemService(NOTIFICATION_SERVICE)
        val notificationManager = systemService as? NotificationManager ?: return

        try {
            // A failed cancel is only logged, so the rest of the release still runs.
            notificationManager.cancel(NotificationIds.meetingNotificationId())
        } catch (ex: Exception) {
            ZmLog.w(TAG, "removeNotification failed, MEETING_NOTIFICATION_ID")
        }
    }

    @SuppressLint("WrongConstant")
    private fun handleMediaProjection(start: Boolean, extra: Bundle) {
        // Below U nothing happens, and no projection request is made.
        if (!ZmOsUtils.isAtLeastU()) {
            return
        }
        var foregroundServiceType = computeForegroundServiceType()
        // The start flag overrides the policy, so start with the policy inactive still sets the
        // projection bit, and stop clears it even while the policy is active.
        foregroundServiceType = if (start) {
            foregroundServiceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
        } else {
            foregroundServiceType and ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION.inv()
        }
        logMessage("doMediaProjection, start=$start, foregroundServiceType=$foregroundServiceType")
        val notification = buildNotification() ?: return
        // The foreground type is updated before the projection request is issued.
        startForeground(NotificationIds.meetingNotificationId(), notification, foregroundServiceType)
        if (start) {
            // The request id falls back to -1 when the command carries none; a stop command sends
            // no request.
            val requestId = extra.getInt("commandRequestId", -1)
            MeetingServiceLocator.getMediaController().request(MeetingServiceLocator.getScope(), MediaProjectionRequests.Request(requestId))
        }
    }

    @SuppressLint("WrongConstant", "ForegroundServiceType")
    private fun addMicrophoneForegroundType() {
        if (!ZmOsUtils.isAtLeastU()) {
            return
        }
        // Without RECORD_AUDIO permission the microphone type is not added and the foreground
        // state is left unchanged.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            return
        }
        val foregroundServiceType = computeForegroundServiceType() or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        logMessage("doAddMicrophoneType, foregroundServiceType=$foregroundServiceType")
        val notification = buildNotification() ?: return
        try {
            startForeground(NotificationIds.meetingNotificationId(), notification, foregroundServiceType)
        } catch (ex: Exception) {
            // If the system rejects the enlarged type, the service falls back to the type it had
            // before, keeping any projection bit.
            startForeground(NotificationIds.meetingNotificationId(), notification, computeForegroundServiceType())
        }
    }

    @SuppressLint("WrongConstant", "ForegroundServiceType")
    private fun addConnectedDeviceForegroundType(isNeedScanBtDevice: Boolean) {
        if (!ZmOsUtils.isAtLeastU()) {
            return
        }
        // Without BLUETOOTH_CONNECT permission the method returns before any type change or scan.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            return
        }
        val foregroundServiceType = computeForegroundServiceType() or ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        logMessage("doAddConnectedDeviceType, isNeedScanBtDevice=$isNeedScanBtDevice, foregroundServiceType=$foregroundServiceType")
        val notification = buildNotification() ?: return
        try {
            startForeground(NotificationIds.meetingNotificationId(), notification, foregroundServiceType)
        } catch (ex: Exception) {
            // Same fallback as for the microphone: the type it had before.
            startForeground(NotificationIds.meetingNotificationId(), notification, computeForegroundServiceType())
        }
        // The scan starts even if the connected-device type fell back to the previous type.
        if (isNeedScanBtDevice) {
            ConnectedDeviceManager.getInstance().startScan()
        }
    }
}
