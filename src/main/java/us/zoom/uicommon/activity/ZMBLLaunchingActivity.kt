/*
 * Runs a short-lived launching screen that other code drives through requestAction, which starts
 * this activity with an action string and a nested bundle holding an optional abort callback and
 * an optional target activity class. The show-prepare action inflates a waiting layout and keeps
 * the activity open. The launch action starts the target class and lets this activity finish, and
 * any other or missing action also lets it finish. The creating intent is handled in onResume and
 * later intents in onNewIntent, with finishOnResume putting off finishing until the next resume
 * when the activity is not active.
 */
package us.zoom.uicommon.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

public class ZMBLLaunchingActivity : ZMActivity() {
    public companion object {
        public const val ACTION_SHOW_PREPARE = "action_show_prepare"
        public const val ACTION_LAUNCH_BL_ACTIVITY = "action_launch_bl_activity"
        private const val TAG = "ZMBLLaunchingActivity"
        private const val ARG_EXTRA = "us.zoom.uicommon.activity.arg_extra"
        private const val KEY_CALLBACK = "key_callback"
        private const val KEY_ACTIVITY_CLASS = "key_activity_class"

        /**
         * Callback and class both go into one nested bundle under ARG_EXTRA, and a null argument
         * is stored and read back as null. NEW_TASK lets a non-activity context start this
         * activity.
         */
        public fun requestAction(context: Context, action: String, callback: ILaunchingCallback? = null, activityClass: Class<out Activity>? = null) {
            ZmLog.log("ZMBLLaunchingActivity", "requestDoingAction called, action=$action")
            val intent = Intent(context, ZMBLLaunchingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.setAction(action)
            val extra = Bundle()
            extra.putSerializable(KEY_CALLBACK, callback)
            extra.putSerializable(KEY_ACTIVITY_CLASS, activityClass)
            intent.putExtra(ARG_EXTRA, extra)
            ActivityLauncher.startActivity(context, intent)
        }
    }
    
    public interface ILaunchingCallback : Serializable {
        public fun onAbortLaunching()
    }
    
    /**
     * Read only from the intent that created the activity; callbacks carried by later intents
     * reaching onNewIntent are not read.
     */
    private var callback: ILaunchingCallback? = null
    private var finishOnResume = false
    private var launchingIntentHandled = false
    
    /**
     * Suppresses the exit animation, matching the no-animation flag set when the activity is
     * started.
     */
    public override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
    
    /**
     * Back press reports the abort to the callback before finishing.
     */
    public override fun onBackPressed() {
        ZmLog.log(TAG, "onBackPressed called")
        callback?.onAbortLaunching()
        finish()
    }
    
    protected override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        disableFinishActivityByGesture(true)
        val extra = intent?.getBundleExtra(ARG_EXTRA)
        callback = extra?.getSerializable(KEY_CALLBACK) as? ILaunchingCallback
    }
    
    protected override fun onNewIntent(intent: Intent?) {
        ZmLog.log(TAG, "onNewIntent called")
        super.onNewIntent(intent)
        // This intent is not stored with setIntent, so onResume keeps seeing the creating intent.
        // Example: a launch request that arrives while the activity is not active starts the
        // target now and finishes at the next onResume.
        if (handleAction(intent) == true) {
            if (isActive() == true) {
                ZmLog.log(TAG, "onNewIntent called, finish direactly")
                finish()
                return
            }
            ZmLog.log(TAG, "onNewIntent called, set finishOnResume flag")
            finishOnResume = true
        }
    }
    
    protected override fun onResume() {
        ZmLog.log(TAG, "onResume called")
        super.onResume()
        // The launch intent is handled in onResume rather than onCreate; the first show-prepare
        // request keeps the activity open.
        if (launchingIntentHandled != true) {
            // Later resumes, such as returning from the started activity, skip this block because
            // launchingIntentHandled is already set.
            if (handleAction(intent) == true) {
                finishOnResume = true
            }
            launchingIntentHandled = true
        }
        if (finishOnResume == true) {
            ZmLog.log(TAG, "onResume called, finishOnResume")
            finish()
            // Reset after finishing so a later resume does not call finish a second time.
            finishOnResume = false
        }
    }
    
    // Returns true when the activity may finish after handling the action.
    private fun handleAction(intent: Intent?): Boolean {
        when (intent?.getAction()) {
            ACTION_SHOW_PREPARE -> {
                return handleShowPrepare()
            }
            ACTION_LAUNCH_BL_ACTIVITY -> {
                return handleLaunchBLUI(intent)
            }
        }
        return true
    }
    
    private fun handleShowPrepare(): Boolean {
        ZmLog.log(TAG, "handleShowPrepare called")
        setContentView(R.layout.zm_activity_business_line_launching)
        return false
    }
    
    private fun handleLaunchBLUI(intent: Intent?): Boolean {
        ZmLog.log(TAG, "handleLaunchBLUI called")
        val extra = intent?.getBundleExtra(ARG_EXTRA)
        // If the extra is absent the class is null, and nothing is started.
        val activityClz = extra?.getSerializable(KEY_ACTIVITY_CLASS) as? (Class<*>?) ?: return true
        val realIntent = Intent(this, activityClz)
        ActivityLauncher.startActivity(this, realIntent)
        return true
    }
}
