/*
 * Shows a context menu dialog for one chat message. showContextMenu closes any open menu and takes
 * the candidate items from buildMenuItems. It filters them by the ContextMenuPolicy config or by
 * the message action support map, then adds the config's extra items. The items are sorted by
 * action and shown through a ContextMenuAdapter, and a tapped row goes to handleMenuItem with the
 * same message. The other overrides here do nothing or return null, so subclasses must supply the
 * items.
 */
package us.zoom.zmsg.fragment.comm

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.AbstractContextMenuHandler
import us.zoom.proguard.ChatAppShortcutHelper
import us.zoom.proguard.ContextMenuDialogBuilder
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.ContextMenuPolicy
import us.zoom.proguard.ListAdapterBase
import us.zoom.proguard.MessageActionSupport
import us.zoom.proguard.MessageContext
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.view.mm.MMMessageItem

open class MMCommMsgListContextMenuHandler(
    msgContext: MessageContext,
    messageActionSupport: MessageActionSupport?,
    private val policy: ContextMenuPolicy
) : AbstractContextMenuHandler(msgContext, messageActionSupport) {

    override fun showContextMenu(msgItem: MMMessageItem?): Boolean {
        // Runs before the null check, so even a call with no message closes the menu that is
        // currently shown.
        dismissContextMenu()
        if (msgItem == null) {
            return false
        }
        val zmActivity = activity ?: return false
        // buildMenuItems returns null in this class, so the method returns false unless a subclass
        // overrides it.
        val menuItems = buildMenuItems(zmActivity, msgItem) ?: return false
        val config = policy.getConfig()
        // Keep only the actions supported by the policy config or by the message action support.
        if (config.isCustomized()) {
            // An item stays if it is globally allowed or if the support map lists it for this
            // message's type; a type missing from the map counts only the global list.
            menuItems.retainAll {
                config.allowedActions.contains(it.action) || config.getSupportMap()[msgItem.messageType]?.contains(it.action) == true
            }
        } else {
            val supportActions = messageActions?.actionSupportMap?.keys
            // If there is no action support map, orEmpty gives an empty set and every built item
            // is removed.
            menuItems.retainAll { it.action in supportActions.orEmpty() }
        }

        // Each config entry may return an item or null for this message; these are added after
        // filtering, so they skip the checks above.
        config.items.forEach {
            it(msgItem)?.let { item ->
                menuItems.add(item)
            }
        }

        val adapter = ContextMenuAdapter(zmActivity, this@MMCommMsgListContextMenuHandler)
        // Orders rows by ascending action value, for example actions 5 and 2 compare as 3, so 2
        // comes first.
        menuItems.sortWith { first, second ->
            first.action - second.action
        }
        adapter.addAll(menuItems)
        contextMenuDialog = ContextMenuDialogBuilder.builder(zmActivity).setAdapter(adapter) { _, index ->
            val item = adapter.getItem(index)
            // A null row from the adapter is ignored, so the tap does nothing.
            if (item != null) {
                handleMenuItem(item, msgItem)
            }
        }.build().also {
            it.show(zmActivity.supportFragmentManager)
        }

        return true
    }

    override fun onMenuOpened(msgItem: MMMessageItem?, items: Int) = Unit


    override fun buildMenuItems(
        activity: FragmentActivity,
        msgItem: MMMessageItem?
    ): ArrayList<ContextMenuItem>? {
        return null
    }

    override fun getAnchorRect(msgItem: MMMessageItem?): Rect? {
        return null
    }


    override fun onContextItemClick(
        v: View?,
        position: Int,
        item: MMMessageItem,
        name: String?,
        label: CharSequence?
    ) = Unit

    override fun onMessageItemClick(v: View?, item: MMMessageItem?) = Unit

    class ContextMenuAdapter(
        activity: ZMActivity,
        private val handler: MMCommMsgListContextMenuHandler
    ) : ListAdapterBase<ContextMenuItem>(activity) {

        override fun getChatAppShortCutPicture(obj: Any?): String {
            return ChatAppShortcutHelper.getPicture(handler.messengerInst, obj)
        }
    }
}
