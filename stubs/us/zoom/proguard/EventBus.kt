/*
 * Stand-in for the meeting library's event bus: registered objects receive each posted event in
 * their @EventHandler methods whose one parameter takes the event's type.
 */
package us.zoom.proguard

import eventbus.EventHandler

class EventBus private constructor() {
    private val subscribers = mutableListOf<Any>()

    fun register(subscriber: Any) {
        if (subscriber !in subscribers) subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun post(event: Any) {
        for (s in subscribers.toList()) {
            s.javaClass.methods
                .filter { it.isAnnotationPresent(EventHandler::class.java) && it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(event) }
                .forEach { it.invoke(s, event) }
        }
    }

    companion object {
        private val instance = EventBus()
        @JvmStatic fun getInstance() = instance
    }
}

/** The call-out label that the label setting ends with. */
data class LabelChangedEvent(val label: String, val labelType: Int)

/** A label picked in the label selector. */
data class LabelEvent(val label: String, val labelType: Int)

/** The chat screens reach the same bus under this name. */
typealias ZmEventBus = EventBus
