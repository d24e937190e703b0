/*
 * Holds the meeting SDK's shared objects: one main coroutine scope, one observables container and
 * one controls container. Each is created lazily and then kept for the life of this object.
 */
package us.zoom.component.sdk.meetingsdk.di

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import us.zoom.proguard.ZmObservablesContainer
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.IObservablesContainer
import us.zoom.proguard.IControlsContainer

class ZmMeetingSDKDIContainer {

    /**
     * MainScope() uses the main dispatcher, so coroutines launched in it run on the Android main
     * thread unless told otherwise.
     */
    private val lazyMainScope: CoroutineScope by lazy {
        MainScope()
    }

    private val lazyObservablesContainer:ZmObservablesContainer by lazy { ZmObservablesContainer() }

    /**
     * First access reads the app context and forces creation of the main scope, so the controls
     * share this container's scope.
     */
    private val lazyControlsContainer:ZmControlsContainer by lazy {
        ZmControlsContainer(getAppContext(), getMainScope())
    }

    fun getObservablesContainer(): IObservablesContainer = lazyObservablesContainer

    fun getMainScope(): CoroutineScope = lazyMainScope

    fun getControlsContainer(): IControlsContainer = lazyControlsContainer

    /**
     * Fetched from AppContextHolder on each call rather than cached.
     */
    fun getAppContext(): Context = AppContextHolder.INSTANCE.getAppContext()

    companion object {
        private const val TAG = "ZmMeetingSDKDIContainer"
    }
}
