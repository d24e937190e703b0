/*
 * Wires up the speaker feature's dependencies: a main-thread coroutine scope, one event bus and
 * one page controller. Each is created lazily on first access and then reused.
 */
package us.zoom.component.features.speaker.di

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import us.zoom.component.features.speaker.events.ZmSpeakerEventBus
import us.zoom.proguard.ISpeakerEventBus
import us.zoom.proguard.ScenePageFactory
import us.zoom.proguard.SpeakerPageController

class ZmSpeakerDIContainer {

    companion object {
        private const val logTag = "ZmSpeakerDIContainer"
    }

    val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    val eventBus: ISpeakerEventBus by lazy {
        ZmSpeakerEventBus()
    }

    /**
     * Building the controller also creates the event bus if needed and reads the context once at
     * that moment.
     */
    val speakerPageCtrl: SpeakerPageController by lazy {
        SpeakerPageController(eventBus, context)
    }

    /**
     * Not cached, so each read queries ScenePageFactory again.
     */
    val context: Context
        get() {
            return ScenePageFactory.getContext()
        }
}
