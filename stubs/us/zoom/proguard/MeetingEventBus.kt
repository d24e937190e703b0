/* Stand-in for us.zoom.proguard.MeetingEventBus: the meeting's event bus contract (native, custom and join events). */
package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface MeetingEventBus {
    fun collectNativeEvents(scope: CoroutineScope, block: suspend (NativeEvent) -> Unit): Job
    fun collectCustomEvents(scope: CoroutineScope, block: suspend (CustomEvent) -> Unit): Job
    fun collectJoinEvents(scope: CoroutineScope, block: suspend (JoinEvent) -> Unit): Job
    fun emitCustomEventInScope(scope: CoroutineScope, event: CustomEvent): Job
    fun emitNativeEventInScope(scope: CoroutineScope, event: NativeEvent): Job
    fun emitJoinEventInScope(scope: CoroutineScope, event: JoinEvent): Job
    suspend fun emitCustomEvent(event: CustomEvent)
    suspend fun emitNativeEvent(event: NativeEvent)
    suspend fun emitJoinEvent(event: JoinEvent)
}
