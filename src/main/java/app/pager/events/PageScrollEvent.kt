/*
 * Carries a scroll position and offset for the view identified by viewTag as the topPageScroll
 * React Native event, built into a map with position and offset keys when dispatched.
 */
package app.pager.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PageScrollEvent(viewTag: Int, private val position: Int, offset: Float) :
    Event<PageScrollEvent>(viewTag) {
    /**
     * Replaces an infinite or NaN offset with 0 so the payload always holds a finite number.
     */
    private val offset = if (offset.isInfinite() || offset.isNaN()) {
        0F
    } else {
        offset
    }

    override fun getEventName(): String {
        return "topPageScroll"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, createEventMap())
    }

    private fun createEventMap(): WritableMap {
        val event: WritableMap = Arguments.createMap()
        event.putInt("position", position)
        event.putDouble("offset", offset.toDouble())
        return event
    }

    companion object {
    }
}
