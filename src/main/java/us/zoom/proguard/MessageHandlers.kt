/*
 * The chat screens' message handlers: the data of an action on a message row, the provider of
 * item actions (each handled by the screen), and the bases of the click and message handlers a
 * screen makes for its rows.
 */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

interface MessageItemData {
    fun getMessageItem(): MMMessageItem?
}

/**
 * The item may be null.
 */
open class MessageActionData(private val item: MMMessageItem?) : MessageItemData {
    override fun getMessageItem(): MMMessageItem? = item
}

interface MessageActionProvider {
    fun getActions(): List<MessageItemAction>
    /**
     * Returns whether the action was handled.
     */
    fun handle(fragment: Fragment, bus: AbsMessageView.OnMessageActionListener, action: MessageItemAction, data: MessageItemData): Boolean
}

/** Clicks on rows: the rows it looks in and whether the screen is blocked. */
interface ClickMessageHandler {
    fun getMessageItems(): List<MMMessageItem>
    fun isBlocked(): Boolean
}

/** Session changes for the rows a screen keeps. */
interface MessageHandler {
    fun onSessionUpdated(sessionId: String?)
    fun getCachedMessages(): List<MMMessageItem>?
}

/**
 * Keeps the screen context for subclasses.
 */
abstract class BaseMessageHandler(protected val msgContext: MessageContext) : MessageHandler
