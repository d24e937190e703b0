/* Stand-in for the meeting library's base Application: hands out the application context that AppContextHolder holds (null before it is set). */
package us.zoom.libtools

import android.content.Context
import us.zoom.proguard.AppContextHolder

object ZmBaseApplication {
    @JvmStatic fun getInstance(): Context? = getAppContext()

    @JvmStatic fun getAppContext(): Context? = AppContextHolder.INSTANCE.appContextOrNull()

    @JvmStatic fun a(): Context? = getAppContext()
}
