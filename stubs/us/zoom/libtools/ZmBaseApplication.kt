/* Stand-in for the meeting library's application base: its instance is the app context the host set in AppContextHolder. */
package us.zoom.libtools

import android.content.Context
import us.zoom.proguard.AppContextHolder

object ZmBaseApplication {
    @JvmStatic fun getInstance(): Context? = try {
        AppContextHolder.INSTANCE.getAppContext()
    } catch (e: IllegalStateException) {
        null
    }
}
