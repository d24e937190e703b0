/*
 * Tests that the meeting event bus delivers each event only to collectors of its own kind, and
 * that cancelled collectors receive nothing more. Named implements both event interfaces, so the
 * two separate lists show that events are routed by the emit call used, not by the event's type.
 */
package us.zoom.component.businessline.meeting.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.CustomEvent
import us.zoom.proguard.JoinEvent

@RunWith(RobolectricTestRunner::class)
class ZmMeetingEventBusTest {
    private class Named(val name: String) : CustomEvent, JoinEvent

    @Test
    fun emittedEventsReachCollectorsOfTheirKindOnly() = runBlocking {
        val bus = ZmMeetingEventBus()
        // Unconfined starts each collector at once in the calling thread, which lets events reach
        // the lists without any wait.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val custom = mutableListOf<String>()
        val joins = mutableListOf<String>()
        val a = bus.collectCustomEvents(scope) { custom += (it as Named).name }
        val b = bus.collectJoinEvents(scope) { joins += (it as Named).name }
        bus.emitCustomEvent(Named("tip"))
        // join() waits for the emitting job, so "joined" is collected before the collectors are
        // cancelled.
        bus.emitJoinEventInScope(scope, Named("joined")).join()
        a.cancel(); b.cancel()
        // This event is emitted after both jobs are cancelled, so it must not appear in custom.
        bus.emitCustomEvent(Named("after cancel"))
        assertEquals(listOf("tip"), custom)
        assertEquals(listOf("joined"), joins)
    }
}
