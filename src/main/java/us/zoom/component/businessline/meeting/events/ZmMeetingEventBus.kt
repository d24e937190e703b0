/*
 * Routes three kinds of meeting events, native, custom and join, each through its own hot shared
 * flow. Any number of collectors can listen, and each sees every event emitted while it is
 * collecting. Collectors register with a scope and get back a Job. Emitters either suspend until
 * delivery or launch the emit in a scope they pass in.
 */
package us.zoom.component.businessline.meeting.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.CustomEvent
import us.zoom.proguard.JoinEvent
import us.zoom.proguard.MeetingEventBus
import us.zoom.proguard.NativeEvent

class ZmMeetingEventBus : MeetingEventBus {
    companion object {
        private const val logTag = "ZmMeetingEventBus"
    }

    /**
     * With the default settings there is no replay and no buffer. Emit suspends until every
     * current collector takes the event, and an event emitted while nobody is collecting is lost.
     */
    private val nativeEvents = MutableSharedFlow<NativeEvent>()
    private val customEvents = MutableSharedFlow<CustomEvent>()
    private val joinEvents = MutableSharedFlow<JoinEvent>()

    override fun collectNativeEvents(
        scope: CoroutineScope,
        block: suspend (NativeEvent) -> Unit
    ) = nativeEvents.onEach(block).launchIn(scope)

    override fun collectCustomEvents(
        scope: CoroutineScope,
        block: suspend (CustomEvent) -> Unit
    ) = customEvents.onEach(block).launchIn(scope)

    override fun collectJoinEvents(
        scope: CoroutineScope,
        block: suspend (JoinEvent) -> Unit
    ) = joinEvents.onEach(block).launchIn(scope)

    /**
     * Launches the emit so the caller does not suspend. The returned Job completes once the
     * collectors present at emit time have received the event.
     */
    override fun emitCustomEventInScope(
        scope: CoroutineScope,
        event: CustomEvent
    ) = scope.launch { customEvents.emit(event) }

    override fun emitNativeEventInScope(
        scope: CoroutineScope,
        event: NativeEvent
    ) = scope.launch { nativeEvents.emit(event) }

    override fun emitJoinEventInScope(
        scope: CoroutineScope,
        event: JoinEvent
    ) = scope.launch { joinEvents.emit(event) }

    override suspend fun emitCustomEvent(event: CustomEvent) = customEvents.emit(event)

    override suspend fun emitNativeEvent(event: NativeEvent) = nativeEvents.emit(event)

    override suspend fun emitJoinEvent(event: JoinEvent) = joinEvents.emit(event)
}
