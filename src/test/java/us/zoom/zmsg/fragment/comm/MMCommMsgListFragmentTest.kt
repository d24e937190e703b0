/*
 * Tests MMCommMsgListFragment through ListFragment. Its rows come from a MessageListStore over one
 * shared MessengerInstance with a single session, s1. Messages enter only when fetch replays the
 * messenger's fetch-by-id callback to every registered UI listener. The store's onChanged hook
 * then feeds emptyStateFlow, and that flow decides whether the list view is shown. Further tests
 * open the context menu and follow the jump item, and send a public channel event that must reach
 * the chat service registered in the module service locator.
 */
package us.zoom.zmsg.fragment.comm

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import us.zoom.module.api.chat.IIMChatService
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.MessageListStore
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.NavContext
import us.zoom.proguard.PublicChannelEvent
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.ptapp.jnibean.ZoomMessenger
import us.zoom.zmsg.view.mm.MMMessageItem

@RunWith(RobolectricTestRunner::class)
class MMCommMsgListFragmentTest {

    /** The list a chat screen would make: its rows come from the store, its menu offers copy (18) and forward (99). */
    class ListFragment : MMCommMsgListFragment() {
        /**
         * Every ListFragment reads the companion's one instance, so all tests see the same
         * messenger data.
         */
        override val messengerInst get() = inst
        override val navContext = NavContext()
        /**
         * Lazy, because requireContext works only after the fragment is attached.
         */
        val store by lazy { MessageListStore(requireContext(), messengerInst, navContext) }
        override val messageList get() = store.messages
        override val messageManager get() = store
        val listView get() = binding.cmlListView
        var jumpedTo: MMMessageItem? = null
        /**
         * Sets the fragment's current session, which the public channel test needs to match the
         * event's session id.
         */
        fun openSession(id: String) { currentSessionId = id }

        override fun getTitleText() = R.string.zm_mm_jump_to_message_210513

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Set after super.onViewCreated so that each store change publishes whether the store
            // is empty. The list view is expected to be GONE while empty and VISIBLE once rows
            // arrive.
            store.onChanged = { emptyStateFlow.value = store.messages.isEmpty() }
        }

        /**
         * Records the item instead of navigating, so the menu test can check which message the
         * jump action got.
         */
        override fun jumpToMessage(msg: MMMessageItem) {
            jumpedTo = msg
        }

        override fun createContextMenuItems(activity: FragmentActivity, item: MMMessageItem?) =
            arrayListOf(ContextMenuItem("Copy", 18), ContextMenuItem("Forward", 99))
    }

    companion object {
        val inst = MessengerInstance().apply {
            // me@chat is the messenger's own buddy and ann@chat is a known buddy named Ann. m1
            // should therefore show Ann as sender, and m3 should count as from self.
            zoomMessenger = ZoomMessenger(ZoomBuddy("me@chat")).apply {
                buddies["ann@chat"] = ZoomBuddy("ann@chat", "Ann")
                sessions["s1"] = ZoomChatSession("s1").apply {
                    messages += ZoomMessage("m1", body = "hello", senderID = "ann@chat")
                    messages += ZoomMessage("m2", messageType = 16, linkMsgID = "g3")
                    messages += ZoomMessage("m3", messageXMPPGuid = "g3", body = "linked", senderID = "me@chat")
                }
            }
        }
    }

    private val activity = Robolectric.buildActivity(ZMActivity::class.java).setup().get()
    /**
     * Committed at once while the test instance is built, so the view exists before any test body
     * runs.
     */
    private val fragment = ListFragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /**
     * Calls every registered listener as the messenger would, with a null first argument and
     * session s1. The idle afterwards lets any main-looper work they post finish.
     */
    private fun fetch(vararg ids: String) {
        inst.messengerUIListenerMgr.listeners.forEach { it.Notify_FetchHistoryMessagesByIDExpress(null, "s1", ids.toList()) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun fetchedMessagesOfTheSessionAreListed() {
        val listView = fragment.listView
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing has been fetched, so the store is empty and the list is hidden.
        assertEquals(View.GONE, listView.visibility)

        fetch("m1", "m2", "gone")

        // m2 refers to m3, so m3 is listed in its place; an unknown id is skipped.
        assertEquals(listOf("hello", "linked"), fragment.store.messages.map { it.message })
        assertEquals("Ann", fragment.store.messages[0].getFromScreenName())
        assertTrue(fragment.store.messages[1].isFromSelf)
        assertEquals(View.VISIBLE, listView.visibility)
    }

    @Test
    fun contextMenuOffersTheActionsOfTheMessageTypeAndJumps() {
        fetch("m1")
        val item = fragment.store.messages.single()

        // showContextMenu only reports that a menu was offered. The dialog is looked up after the
        // looper has run.
        assertTrue(fragment.createContextMenuHandler().showContextMenu(item))
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowAlertDialog.getLatestAlertDialog().listView
        // Type 0 allows 18, not 99; the screen's own item (297) comes last.
        assertEquals(listOf("Copy", "Jump to message"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

        // Position 1 is the jump item; it must pass on the very same item object it was opened
        // for.
        list.performItemClick(null, 1, 1)
        assertSame(item, fragment.jumpedTo)
    }

    @Test
    fun publicChannelPreviewOfTheOpenSessionIsShown() {
        var shown: Any? = null
        // A minimal IIMChatService that records the preview passed to
        // showJoinPublicChannelByPreview.
        ModuleServiceLocator.getInstance().register(IIMChatService::class.java, object : IIMChatService {
            override fun commonMsgListItemJumpToMessage(activity: Activity, item: MMMessageItem?, fromSearch: Boolean) {}
            override fun showJoinPublicChannelByPreview(fragment: Fragment, previewInfo: Any?) { shown = previewInfo }
        })
        fragment.openSession("s1")
        // The event's item carries session s1, the open session, so its preview is expected to be
        // shown.
        fragment.onPublicChannelEvent(PublicChannelEvent(MMMessageItem().apply { sessionId = "s1"; messageXmppGuid = "g1" }, "preview"))
        // Unregistered before the assertion, so a failing assert does not leave this service
        // registered for later tests.
        ModuleServiceLocator.getInstance().register(IIMChatService::class.java, null)
        assertEquals("preview", shown)
    }
}
