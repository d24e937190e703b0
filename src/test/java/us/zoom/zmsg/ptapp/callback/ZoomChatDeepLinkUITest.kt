/*
 * Tests that ZoomChatDeepLinkUI passes its OnActionReceived and OnEventReceived calls only to
 * handlers added with observe and not yet removed. It also tests that a handler may remove itself
 * during dispatch without stopping the handlers after it.
 */
package us.zoom.zmsg.ptapp.callback

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler

@RunWith(RobolectricTestRunner::class)
class ZoomChatDeepLinkUITest {
    @Test
    fun nativeCallbacksReachObservedHandlersOnly() {
        val got = mutableListOf<String>()
        val handler = object : IChatDeepLinkUIHandler {
            override fun OnActionReceived(funcName: String, payLoad: String) { got += "$funcName:$payLoad" }
            override fun OnEventReceived(eventName: String, payLoad: String) { got += "event $eventName" }
        }
        ZoomChatDeepLinkUI.observe(handler)
        ZoomChatDeepLinkUI.OnActionReceived("openChannel", "{\"id\":1}")
        ZoomChatDeepLinkUI.OnEventReceived("joined", "")
        ZoomChatDeepLinkUI.remove(handler)
        // Sent after remove, so it must not appear in the recorded list.
        ZoomChatDeepLinkUI.OnActionReceived("late", "")
        assertEquals(listOf("openChannel:{\"id\":1}", "event joined"), got)
    }

    @Test
    fun aHandlerMayRemoveItselfWhileCalled() {
        val got = mutableListOf<String>()
        // Only OnActionReceived is overridden, so the interface supplies the other method itself.
        val first = object : IChatDeepLinkUIHandler {
            // Removal happens while the handlers are being called; second must still receive
            // "openChannel", and no exception may occur.
            override fun OnActionReceived(funcName: String, payLoad: String) { ZoomChatDeepLinkUI.remove(this) }
        }
        val second = object : IChatDeepLinkUIHandler {
            override fun OnActionReceived(funcName: String, payLoad: String) { got += funcName }
        }
        ZoomChatDeepLinkUI.observe(first)
        ZoomChatDeepLinkUI.observe(second)
        ZoomChatDeepLinkUI.OnActionReceived("openChannel", "")
        ZoomChatDeepLinkUI.remove(second)
        assertEquals(listOf("openChannel"), got)
    }
}
