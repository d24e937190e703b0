/*
 * Carries speaker events from emitters to collectors over a single hot shared flow. Collectors run
 * inside a scope the caller supplies and only see events emitted after they start collecting.
 */
package us.zoom.component.features.speaker.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import us.zoom.proguard.ISpeakerEventBus
import us.zoom.proguard.SpeakerEvent

class ZmSpeakerEventBus() : ISpeakerEventBus {

    /**
     * There is no replay and no buffer, so emit suspends until every active collector takes the
     * event. An event sent while no one is collecting is dropped.
     */
    private val events = MutableSharedFlow<SpeakerEvent>()

    companion object {
        private const val logTag = "ZmMeetingEventBus"
    }
    /**
     * Each call starts its own collection, which stops when the returned Job or the scope is
     * cancelled.
     */
    override fun collectEventInScope(scope: CoroutineScope, block: suspend (SpeakerEvent) -> Unit): Job {
        val flow = events.onEach(block)
        return flow.launchIn(scope)
    }

    override suspend fun emitEvent(event: SpeakerEvent) {
        events.emit(event)
    }

    /**
     * Lets non-suspending callers emit; the returned Job completes when the emit has finished.
     */
    override fun emitEventInScope(scope: CoroutineScope, event: SpeakerEvent): Job {
        return scope.launch {
            events.emit(event)
        }
    }
}
