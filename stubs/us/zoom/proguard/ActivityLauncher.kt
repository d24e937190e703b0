/* Stand-in for the meeting library's activity launcher: starts the intent from the given context (a new task when that context is no activity). */
package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.Intent

object ActivityLauncher {
    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun start(context: Context, intent: Intent) = startActivity(context, intent)
}
