package us.zoom.zmsg.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.ClickMessageHandler
import us.zoom.proguard.ContextMenuPolicy
import us.zoom.proguard.EventPayload
import us.zoom.proguard.ExternalLinkHelper
import us.zoom.proguard.MessageActionData
import us.zoom.proguard.MessageActionProvider
import us.zoom.proguard.MessageContext
import us.zoom.proguard.MessageContextMenuHandler
import us.zoom.proguard.MessageHandler
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.proguard.ZmEvent
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

/**
 * The base of the chat's message screens: the messenger and navigation a screen works with, its
 * menu options and the context menu policy built from them, and the handlers it makes for its
 * rows. Item actions go to the provider that lists them.
 */
abstract class MMCommonMsgFragment : Fragment(), MessageContext {
    abstract override val messengerInst: MessengerInstance
    abstract val navContext: NavContext

    var contextMenuPolicy: ContextMenuPolicy? = null

    /**
     * An unbuilt default whose options MenuConfigBuilder passes into the built policy.
     */
    private val menuOptionProvider = ContextMenuPolicy()

    /**
     * The class name, so every instance of a screen class shares one id.
     */
    protected val fragmentResultTargetId: String get() = javaClass.name

    protected val messageActionHandler: AbsMessageView.OnMessageActionListener by lazy {
        // Made once, on the first use of the handler.
        val provider = createItemActions()
        object : AbsMessageView.OnMessageActionListener {
            override fun handleAction(action: MessageItemAction?, data: MessageActionData): Boolean =
                action != null && action in provider.getActions() &&
                    provider.handle(this@MMCommonMsgFragment, this, action, data)
        }
    }

    override fun getFragment(): Fragment = this

    open fun getMenuHandler(): ContextMenuPolicy? = contextMenuPolicy

    /**
     * Always the same object, so options set through it stay in place.
     */
    fun getMenuOptionProvider(): ContextMenuPolicy = menuOptionProvider

    open fun getLogTag(): String = javaClass.simpleName

    open fun dismiss() = finishFragment(true)

    /** Type 1 is the manager of the chats pane, the one this screen is in. */
    fun getFragmentManagerByType(type: Int): FragmentManager? = if (isAdded) parentFragmentManager else null

    /** Pops this screen off its back stack, or finishes the activity when it is the activity's own screen. */
    fun finishFragment(animate: Boolean) {
        // A screen not added to a manager has nothing to pop or finish.
        if (!isAdded) return
        // The screen is popped while its manager has back stack entries; otherwise the whole
        // activity finishes.
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity?.finish()
    }

    fun getLinkHandler(): LinkHandler = LinkHandler()

    inner class LinkHandler {
        fun openDeepLink(url: String?) = ExternalLinkHelper.openUrl(context, url)
    }

    abstract fun createItemActions(): MessageActionProvider
    abstract fun createClickHandler(): ClickMessageHandler
    abstract fun createContextMenuHandler(): MessageContextMenuHandler
    abstract fun createMessageHandler(): MessageHandler
    abstract fun onEventHandled(event: ZmEvent<EventPayload>)
    abstract fun findMessageItem(message: ZoomMessage): MMMessageItem?
    abstract fun updateItem(item: MMMessageItem, isDataChanged: Boolean)
    abstract fun getMessageItem(sessionId: String?, messageId: String?): MMMessageItem?
    abstract fun showDialog(sessionId: String, linkId: String)
    abstract fun onLinkMessageClick(item: MMMessageItem)
    abstract fun initMenuConfig()
    abstract fun onSetupComplete()
    abstract fun onItemCountChanged(count: Int)
}
