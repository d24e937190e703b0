/*
 * The chat's message context menu: the menu items, the actions a screen supports (each a code
 * with what it does), the policy holding the screen's menu options and actions, the builder that
 * makes the policy, the handler base, and the dialog and list adapter that show the items.
 */
package us.zoom.proguard

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListAdapter
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.fragment.MMCommonMsgFragment
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem

open class ContextMenuItem(val label: String?, val action: Int) {
    /**
     * A null label shows as an empty row.
     */
    override fun toString(): String = label.orEmpty()
}

/** The actions offered on messages, by code; performAction runs the one of that code. */
interface MessageActionSupport {
    val actionSupportMap: Map<Int, (Fragment, MMMessageItem) -> Unit>?

    fun getActionInfo(message: ZoomMessage): Set<Int> = actionSupportMap?.keys.orEmpty()

    fun performAction(fragment: Fragment, action: Int, item: MMMessageItem): Boolean {
        // An unknown code returns false and runs nothing.
        val perform = actionSupportMap?.get(action) ?: return false
        perform(fragment, item)
        return true
    }
}

/** What a message handler needs from its screen. */
interface MessageContext {
    val messengerInst: MessengerInstance
    fun getFragment(): Fragment
}

interface MessageContextMenuHandler {
    fun showContextMenu(msgItem: MMMessageItem?): Boolean
    fun dismissContextMenu()
}

/**
 * A screen's menu options: per message type the actions allowed on it, the extra actions allowed
 * on every type and the makers of extra items. Once any option is set, the options decide.
 */
class MenuOptionConfig {
    /**
     * Not counted by isCustomized.
     */
    private var groupVisible = false
    private val supportMap = HashMap<Int, MutableSet<Int>>()
    private val extraActions = LinkedHashSet<Int>()
    private val menuItemProviders = ArrayList<(MMMessageItem) -> ContextMenuItem?>()

    /**
     * A live view of extraActions, not a copy.
     */
    val allowedActions: Set<Int> get() = extraActions
    val items: List<(MMMessageItem) -> ContextMenuItem?> get() = menuItemProviders

    fun setGroupVisible(visible: Boolean) {
        groupVisible = visible
    }

    fun isGroupVisible(): Boolean = groupVisible

    fun addMenuWithinGroups(messageTypes: List<Int>, actions: Set<Int>) {
        // Merges into earlier calls, and duplicates collapse. An empty action set still adds the
        // type, which makes the options customized.
        messageTypes.forEach { supportMap.getOrPut(it) { LinkedHashSet() }.addAll(actions) }
    }

    fun getSupportMap(): Map<Int, Set<Int>> = supportMap

    /**
     * The live set: adding to it changes the options directly.
     */
    fun getExtraActions(): MutableSet<Int> = extraActions

    fun getMenuItemProviders(): MutableList<(MMMessageItem) -> ContextMenuItem?> = menuItemProviders

    fun isCustomized(): Boolean = supportMap.isNotEmpty() || extraActions.isNotEmpty() || menuItemProviders.isNotEmpty()
}

/** A screen's menu options with the actions it performs; no action runs while the screen is blocked. */
open class ContextMenuPolicy(
    private val config: MenuOptionConfig = MenuOptionConfig(),
    override val actionSupportMap: Map<Int, (Fragment, MMMessageItem) -> Unit> = emptyMap(),
    private val isBlocked: () -> Boolean = { false },
) : MessageActionSupport {
    fun getConfig(): MenuOptionConfig = config

    fun getOptionConfig(): MenuOptionConfig = config

    override fun performAction(fragment: Fragment, action: Int, item: MMMessageItem): Boolean =
        !isBlocked() && super.performAction(fragment, action, item)
}

/**
 * Builds a screen's policy from its menu options. Actions whose work is done by the chat engine
 * (copy, reply, share, delete, edit, unread, reactions, translate, bookmarks, reminders, pins) are
 * not in this build and are not offered; jumping to a message is action 297.
 */
class MenuConfigBuilder(private val fragment: MMCommonMsgFragment) {
    /**
     * Copied in build, so later calls do not change a policy that is already built.
     */
    private val actions = LinkedHashMap<Int, (Fragment, MMMessageItem) -> Unit>()
    private var blockingCheck: () -> Boolean = { false }
    private var editMode = false

    fun withCopy() = this
    fun withReply() = this
    fun withShare() = this
    fun withDelete() = this
    fun withEdit() = this
    fun withMarkUnread() = this
    fun withReaction() = this
    fun withTranslate() = this
    fun withBookmark() = this
    fun withReminder() = this
    fun withNavDialog(navDialog: (String?, String?) -> NavDialogInfo) = this
    fun withForward(forward: (MMMessageItem) -> Unit) = this
    fun withPin(isTopPin: (MMMessageItem?) -> Boolean, topPinInfo: () -> IMProtos.PinMessageInfo?) = this
    fun withUnpin(isTopPin: (MMMessageItem?) -> Boolean) = this

    /**
     * The last check set is the one used.
     */
    fun withBlockingCheck(check: () -> Boolean) = apply { blockingCheck = check }

    fun withEditMode(enabled: Boolean) = apply { editMode = enabled }

    /**
     * A later call replaces the earlier jump under code 297.
     */
    fun withJumpToMessage(jump: (MMMessageItem) -> Unit) = apply { actions[297] = { _, item -> jump(item) } }

    fun build(): ContextMenuPolicy =
        ContextMenuPolicy(fragment.getMenuOptionProvider().getOptionConfig(), LinkedHashMap(actions), blockingCheck)
}

/** Shows a message's menu on its screen's activity; a picked item runs its action through messageActions. */
abstract class AbstractContextMenuHandler(
    protected val msgContext: MessageContext,
    protected val messageActions: MessageActionSupport?,
) : MessageContextMenuHandler {
    protected var contextMenuDialog: ContextMenuDialog? = null

    val messengerInst: MessengerInstance get() = msgContext.messengerInst

    protected val activity: ZMActivity? get() = msgContext.getFragment().activity as? ZMActivity

    override fun dismissContextMenu() {
        // Only an added dialog is dismissed, and without a state-loss exception. The reference is
        // cleared either way.
        contextMenuDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        contextMenuDialog = null
    }

    protected open fun handleMenuItem(item: ContextMenuItem, msgItem: MMMessageItem) {
        // Whether the action ran is ignored.
        messageActions?.performAction(msgContext.getFragment(), item.action, msgItem)
    }

    abstract fun onMenuOpened(msgItem: MMMessageItem?, items: Int)
    abstract fun buildMenuItems(activity: FragmentActivity, msgItem: MMMessageItem?): ArrayList<ContextMenuItem>?
    abstract fun getAnchorRect(msgItem: MMMessageItem?): Rect?
    abstract fun onContextItemClick(v: View?, position: Int, item: MMMessageItem, name: String?, label: CharSequence?)
    abstract fun onMessageItemClick(v: View?, item: MMMessageItem?)
}

/** A list of T shown as their text, one row each. */
abstract class ListAdapterBase<T>(protected val activity: ZMActivity) : BaseAdapter() {
    private val items = ArrayList<T>()

    fun addAll(list: Collection<T>) {
        // Appends without clearing, so a second call adds the rows twice.
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * Past the end this returns null, and the row shows no text.
     */
    override fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Only a TextView is reused. Padding in pixels, 48 left and right and 32 top and bottom, is
     * set only on new views.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        ((convertView as? TextView) ?: TextView(activity).apply { setPadding(48, 32, 48, 32) })
            .apply { text = getItem(position)?.toString() }

    abstract fun getChatAppShortCutPicture(obj: Any?): String
}

/** The menu as a list dialog; a click gives the row's index to the listener, then the dialog closes. */
class ContextMenuDialog : DialogFragment() {
    internal var adapter: ListAdapter? = null
    internal var listener: ((View?, Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setAdapter(adapter) { _, which -> listener?.invoke(null, which) }.create()

    /**
     * Every menu uses the same tag.
     */
    fun show(fm: FragmentManager) = show(fm, ContextMenuDialog::class.java.name)
}

class ContextMenuDialogBuilder private constructor() {
    private val dialog = ContextMenuDialog()

    fun setAdapter(adapter: ListAdapter, listener: (View?, Int) -> Unit) = apply {
        dialog.adapter = adapter
        dialog.listener = listener
    }

    fun build(): ContextMenuDialog = dialog

    companion object {
        @JvmStatic fun builder(activity: FragmentActivity) = ContextMenuDialogBuilder()
    }
}
