/* Stand-in for the meeting library's activity launcher: starts the intent from the given context. */
package us.zoom.proguard

import android.content.Context
import android.content.Intent

object ActivityLauncher {
    @JvmStatic fun start(context: Context, intent: Intent) {
        context.startActivity(intent)
    }
}
