/* Stand-in for us.zoom.proguard.ISpeakerEventBus: the speaker page's event bus contract. */
package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface ISpeakerEventBus {
    fun collectEventInScope(scope: CoroutineScope, block: suspend (SpeakerEvent) -> Unit): Job
    suspend fun emitEvent(event: SpeakerEvent)
    fun emitEventInScope(scope: CoroutineScope, event: SpeakerEvent): Job
}
