/*
 * Stand-in for the meeting component's application-context source. The code reads it under
 * several names (AppContextHolder.INSTANCE, AppContextProvider); those callers are pointed here.
 * The host sets it once with init(context).
 */
package us.zoom.proguard

import android.content.Context

enum class AppContextHolder {
    INSTANCE;

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun getAppContext(): Context = checkNotNull(appContext) { "AppContextHolder.init was not called" }

    fun appContextOrNull(): Context? = appContext
}
