/* Stand-ins for the chat engine's events posted on the event bus to the message lists: jumps, links, refreshes and file actions. */
package us.zoom.proguard

import us.zoom.zmsg.view.mm.MMMessageItem

interface EventPayload

open class ZmEvent<T : EventPayload>(val payload: T?)

class JumpEvent(private val item: MMMessageItem?) {
    fun getMessageItem(): MMMessageItem? = item
}

class PublicChannelEvent(private val item: MMMessageItem?, private val previewInfo: Any?) {
    fun getMessageItem(): MMMessageItem? = item
    fun getPreviewInfo(): Any? = previewInfo
}

class LinkEvent(private val url: String?) {
    fun getUrl(): String? = url
}

class SuspiciousLinkEvent(val url: String?, val sessionId: String?) {
    var isHandled = false
}

class MessageEvent(val sessionId: String?, val messageId: String?)

class ZmFileAction(private val sessionId: String?, private val messageId: String?, private val actionType: Int) {
    fun getSessionId(): String? = sessionId
    fun getMessageId(): String? = messageId
    fun getActionType(): Int = actionType
}
