/*
 * Holds the driver feature's shared dependencies: a main-thread coroutine scope created once on
 * first use, and the application context fetched again on every read.
 */
package us.zoom.component.features.driver.di

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import us.zoom.proguard.AppContextHolder

class ZmDriverDIContainer {

    companion object {
        private const val logTag = "ZmSpeakerDIContainer"
    }

    val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    val context: Context
        get() {
            return AppContextHolder.INSTANCE.getAppContext()
        }
}
