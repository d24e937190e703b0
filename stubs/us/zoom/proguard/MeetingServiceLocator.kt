/*
 * Plain stand-in for the meeting engine's service locator (the engine is native and not here): it
 * gives ZmMeetingService a scope, the service controller that starts and stops the engine with a
 * command line, the foreground policy and the media-projection controller, and records what the
 * service asked of them; it also gives the application context and the meeting's DI container
 * (serviceProvider), made on first use and dropped on release.
 */
package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import us.zoom.component.businessline.meeting.di.ZmMeetingDIContainer

object MeetingServiceLocator {
    class ServiceController {
        var commandLine: String? = null
            private set
        var running = false
            private set

        fun start(commandLine: String, appType: Int, separateProcess: Boolean) {
            this.commandLine = commandLine
            running = true
        }

        fun stop() {
            running = false
        }
    }

    class ForegroundPolicy {
        var mediaProjectionActive = false

        fun isMediaProjectionActive() = mediaProjectionActive
    }

    class MediaController {
        val requests = mutableListOf<MediaProjectionRequests.Request>()

        fun request(scope: CoroutineScope, request: MediaProjectionRequests.Request) {
            requests += request
        }
    }

    private var scope = MainScope()
    private val callback = ProcessCallback()
    private val serviceController = ServiceController()
    private val foregroundPolicy = ForegroundPolicy()
    private val mediaController = MediaController()
    private var provider: ZmMeetingDIContainer? = null
    var started = false
        private set

    fun getContext() = AppContextHolder.INSTANCE.getAppContext()
    fun serviceProvider() = provider ?: ZmMeetingDIContainer().also { provider = it }

    fun getCallback(): ProcessCallback = callback
    fun getScope(): CoroutineScope = scope
    fun getServiceController() = serviceController
    fun getForegroundPolicy() = foregroundPolicy
    fun getMediaController() = mediaController

    fun onStarted() {
        started = true
    }

    fun release() {
        started = false
        provider = null
        scope.cancel()
        scope = MainScope()
    }
}

/** Media-projection request handed to the engine. */
object MediaProjectionRequests {
    data class Request(val requestId: Int)
}
