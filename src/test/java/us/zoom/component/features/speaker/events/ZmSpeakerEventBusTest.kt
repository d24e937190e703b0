/*
 * Checks that the event bus from ZmSpeakerDIContainer hands each SpeakerEvent to a collector
 * started with collectEventInScope, whether the event is sent by emitEvent or emitEventInScope.
 * Nothing reaches the collector after its job is cancelled.
 */
package us.zoom.component.features.speaker.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.component.features.speaker.di.ZmSpeakerDIContainer
import us.zoom.proguard.SpeakerEvent

@RunWith(RobolectricTestRunner::class)
class ZmSpeakerEventBusTest {
    private class Named(val name: String) : SpeakerEvent

    @Test
    fun theSpeakerBusDeliversWhatIsEmittedWhileCollected() = runBlocking {
        val bus = ZmSpeakerDIContainer().eventBus
        // Dispatchers.Unconfined starts the collector at once in the calling thread, so it is
        // already collecting when the first event is emitted.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val got = mutableListOf<String>()
        val job = bus.collectEventInScope(scope) { got += (it as Named).name }
        bus.emitEvent(Named("active speaker"))
        bus.emitEventInScope(scope, Named("pinned")).join()
        job.cancel()
        bus.emitEvent(Named("after cancel"))
        assertEquals(listOf("active speaker", "pinned"), got)
    }
}
