/*
 * Stand-in for the chat engine's message list store: the rows a message list shows, in order.
 * Rows are loaded from the messenger through MMMessageListData and found by session and message
 * id (a message's XMPP guid also finds it). onChanged is called after each change.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.zmsg.fragment.comm.MMMessageListData
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem

open class MessageListStore(
    private val context: Context,
    private val inst: MessengerInstance,
    private val navContext: NavContext,
) {
    val messages = ArrayList<MMMessageItem>()
    var onChanged: (() -> Unit)? = null

    private fun MMMessageItem.matches(sessionId: String, messageId: String) =
        this.sessionId == sessionId && (this.messageId == messageId || messageXmppGuid == messageId)

    fun loadMessage(sessionId: String, messageId: String): MMMessageItem? =
        MMMessageListData.from(context, inst, navContext, sessionId, messageId)

    fun findMessage(sessionId: String, messageId: String): MMMessageItem? = messages.find { it.matches(sessionId, messageId) }

    fun toMessageItem(message: ZoomMessage): MMMessageItem? = messages.find { it.messageId == message.messageID }

    fun updateItem(item: MMMessageItem, isDataChanged: Boolean) {
        val index = messages.indexOfFirst { it.sessionId == item.sessionId && it.messageId == item.messageId }
        if (index >= 0) messages[index] = item else messages.add(item)
        onChanged?.invoke()
    }

    fun refreshMessage(sessionId: String?, messageId: String?, isDataChanged: Boolean) {
        if (sessionId == null || messageId == null) return
        loadMessage(sessionId, messageId)?.let { updateItem(it, isDataChanged) }
    }

    private fun removeWhere(predicate: (MMMessageItem) -> Boolean) {
        if (messages.removeAll(predicate)) onChanged?.invoke()
    }

    fun removeMessage(sessionId: String, messageId: String) = removeWhere { it.matches(sessionId, messageId) }

    fun removeSessions(sessionIds: List<String>) = removeWhere { it.sessionId in sessionIds }

    fun removeMessagesFromBuddies(buddyIds: List<String>) = removeWhere { it.fromJid in buddyIds }
}
