/*
 * Stand-in for the chat engine's per-instance entry point: its messenger, the action support it
 * offers, its session info, the listener lists its callbacks reach and its buddy lookup. Plain
 * in-memory state that a host or a test fills; the native engine is not here.
 */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI
import us.zoom.zmsg.ptapp.callback.ZoomMessageTemplateUI
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomMessenger
import us.zoom.zmsg.view.mm.MMMessageItem

open class MessengerInstance {
    var zoomMessenger: ZoomMessenger? = null
    var messageActionSupport: MessageActionSupport = object : MessageActionSupport {
        override val actionSupportMap = HashMap<Int, (Fragment, MMMessageItem) -> Unit>()
    }
    var sessionInfo: Any? = null
    val messengerUIListenerMgr = ListenerList<SimpleZoomMessengerUIListener>()
    val deepLinkPrefixes = ArrayList<String>()
    private val sharedSpaceHelperUI = SharedSpaceHelperUI()
    private val templateUI = ZoomMessageTemplateUI()
    private val buddyHelper = BuddyHelper(this)

    fun getSharedSpaceHelperUI(): SharedSpaceHelperUI = sharedSpaceHelperUI

    fun getZoomMessageTemplateUI(): ZoomMessageTemplateUI = templateUI

    fun getBuddyHelper(): BuddyHelper = buddyHelper

    fun isDeepLink(url: String?): Boolean = url != null && deepLinkPrefixes.any { url.startsWith(it) }

    /** The listeners the engine calls back, in the order they were added. */
    open class ListenerList<T> {
        val listeners: MutableList<T> = CopyOnWriteArrayList()

        fun addListener(listener: T) {
            if (listener !in listeners) listeners.add(listener)
        }

        fun removeListener(listener: T) {
            listeners.remove(listener)
        }
    }

    class BuddyHelper(private val inst: MessengerInstance) {
        fun getBuddyByJid(jid: String?, includeGroup: Boolean): ZoomBuddy? = inst.zoomMessenger?.getBuddyWithJID(jid)
    }
}
