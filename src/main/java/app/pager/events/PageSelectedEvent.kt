/*
 * Reports a selected page index for the view identified by viewTag as the topPageSelected React
 * Native event.
 */
package app.pager.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PageSelectedEvent(
    viewTag: Int,
    private val position: Int
) : Event<PageSelectedEvent>(viewTag) {

    override fun getEventName(): String {
        return "topPageSelected"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, createEventMap())
    }

    /**
     * The payload holds only the position key; unlike PageScrollEvent there is no offset and no
     * input sanitising.
     */
    private fun createEventMap(): WritableMap {
        val event: WritableMap = Arguments.createMap()
        event.putInt("position", position)
        return event
    }

    companion object {
    }
}
