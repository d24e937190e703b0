/*
 * Base fragment for a list of chat messages drawn from any session, which leaves the items, their
 * store, the title and the context menu entries to subclasses. Messenger callbacks, shared-space
 * and template callbacks, and event-bus events all end in the MessageListStore (messageManager)
 * through onMessageUpdate, updateItem or removeMessage, so list changes go through the store.
 * Setup has a fixed order: onCreateView inflates the binding, title bar, empty view and swipe
 * refresh. onViewCreated then starts the state flows, attaches modules, builds menus and registers
 * listeners, and onDestroyView unregisters them. Two state flows, emptyStateFlow and
 * refreshStateFlow, drive the empty view and the refresh spinner.
 */
package us.zoom.zmsg.fragment.comm

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.ptapp.IMProtos
import eventbus.EventHandler
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.chat.IIMChatService
import us.zoom.proguard.BaseMessageHandler
import us.zoom.proguard.BizPreviewDownloader
import us.zoom.proguard.BuddyInfoUtils
import us.zoom.proguard.ClickMessageHandler
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.ContextMenuPolicy
import us.zoom.proguard.EventPayload
import us.zoom.proguard.ExternalLinkHelper
import us.zoom.proguard.ForwardHelper
import us.zoom.proguard.ForwardUtils
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.FragmentRouter
import us.zoom.proguard.JumpEvent
import us.zoom.proguard.LinkEvent
import us.zoom.proguard.LinkUtils
import us.zoom.proguard.ListUnionUtil
import us.zoom.proguard.MainModule
import us.zoom.proguard.MenuConfigBuilder
import us.zoom.proguard.MessageActionData
import us.zoom.proguard.MessageActionProvider
import us.zoom.proguard.MessageContextMenuHandler
import us.zoom.proguard.MessageEvent
import us.zoom.proguard.MessageHandler
import us.zoom.proguard.MessageItemData
import us.zoom.proguard.MessageListBinding
import us.zoom.proguard.MessageListStore
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.NavDialogInfo
import us.zoom.proguard.PreferenceHelper
import us.zoom.proguard.PublicChannelEvent
import us.zoom.proguard.SafeStringUtil
import us.zoom.proguard.SharedSpaceUtils
import us.zoom.proguard.StoreAwareModule
import us.zoom.proguard.SuspiciousLinkEvent
import us.zoom.proguard.ZmEvent
import us.zoom.proguard.ZmEventBus
import us.zoom.proguard.ZmFileAction
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R
import us.zoom.zmsg.dataflow.MMFragmentModule
import us.zoom.zmsg.dataflow.MMViewOwner
import us.zoom.zmsg.fragment.MMCommonMsgFragment
import us.zoom.zmsg.message.handler.impl.base.CommClickMessageHandler
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI
import us.zoom.zmsg.ptapp.callback.ZoomMessageTemplateUI
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.util.bindVisibilityFlow
import us.zoom.zmsg.util.launchInViewScope
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

abstract class MMCommMsgListFragment : MMCommonMsgFragment(), AbsMessageView.OnMessageActionListener {

    /**
     * Assigned in onCreateView and valid for the lifetime of the view.
     */
    protected lateinit var binding: MessageListBinding

    /**
     * Items currently shown; the buddy, shared-space and GIF callbacks scan it, and the click
     * handler reads it.
     */
    protected abstract val messageList: List<MMMessageItem>
    /**
     * Every update, removal and lookup in this class goes through this store.
     */
    protected abstract val messageManager: MessageListStore

    /**
     * String resource id that initTitleBar sets on the title text.
     */
    protected abstract fun getTitleText(): Int

    /**
     * Applied only when it is set and the inflated empty layout's root is a TextView; otherwise
     * the layout keeps its own text.
     */
    protected open val emptyTextResId: Int? = null

    /**
     * Layout for the empty-view stub; null falls back to R.layout.zm_default_empty_view.
     */
    protected open val emptyLayoutResId: Int? = null

    /**
     * Inflated from the stub in onCreateView; initStateFlow needs it, which works because
     * onViewCreated runs after onCreateView.
     */
    private lateinit var emptyView: View

    /**
     * Session the list is scoped to, if any; public channel, link, file action and top pin
     * handling are filtered or resolved against it.
     */
    protected var currentSessionId: String? = null

    private var isEditMode: Boolean = false

    /**
     * The start values, false for refreshing and true for empty, make the combined flow in
     * initStateFlow begin as true: empty and not refreshing.
     */
    protected val refreshStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    protected val emptyStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Observed in initTitleBar to swap the back and close buttons. On a phone it holds no value
     * until onConfigurationChanged sets false, and LiveData does not call the observer before a
     * value exists.
     */
    private val isTabletLandscape = MutableLiveData<Boolean>()

    /**
     * Created with the fragment; messengerUIListener also forwards GIF download and preview
     * picture results to it.
     */
    private val mainModule = MainModule(messengerInst)

    /**
     * Lazy, so every read of fragmentModules returns the same downloader instance.
     */
    protected open val bizPreviewDownloader: BizPreviewDownloader by lazy { BizPreviewDownloader(messengerInst) }

    /**
     * Builds a new list on each read that holds the same module instances; subclasses override it
     * to add modules, and initModules attaches whatever it returns.
     */
    protected open val fragmentModules: ArrayList<MMFragmentModule>
        get() = arrayListOf(mainModule, bizPreviewDownloader)

    /**
     * Passed to withBlockingCheck in initMenuConfig.
     */
    private fun isBlockingState(): Boolean = false

    /**
     * Stays null until initMenuConfig builds the policy during onViewCreated.
     */
    override fun getMenuHandler(): ContextMenuPolicy? = contextMenuPolicy

    /**
     * For any mode other than 0 the swipe listener stops the spinner at once; in mode 0 the
     * listener leaves it running and only refreshStateFlow changes it.
     */
    protected open fun getRefreshMode(): Int = 0

    /**
     * On tablets this closes through FragmentRouter on the manager from
     * getFragmentManagerByType(1) and does nothing if that manager is null; on other devices it
     * finishes this fragment. closeRoute follows the same steps.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            val fm = getFragmentManagerByType(1)
            fm?.let { FragmentRouter.route("route_action", "fragment_route_close", it, "tablet_chats_fragment_route") }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Removes the group and its sub-group sessions, joined by ListUnionUtil.union, for two action
     * types. Any other type, or a null group id, leaves the list as it is.
     */
    protected open fun handleGroupAction(action: GroupAction) {
        val groupId = action.groupId ?: return
        when (action.actionType) {
            4 -> {
                // Type 4 removes only when isMeInBuddies is set on the action.
                if (action.isMeInBuddies) {
                    messageManager.removeSessions(ListUnionUtil.union(groupId, action.subGroupIds))
                }
            }
            5 -> {
                val zoomMessenger = messengerInst.zoomMessenger ?: return
                val myself = zoomMessenger.myself ?: return
                // Type 5 removes only when the action owner's jid equals the current user's jid; a
                // missing messenger or self returns with no change.
                if (SafeStringUtil.isSameString(myself.jid, action.actionOwnerId)) {
                    val sessionIdList = ListUnionUtil.union(groupId, action.subGroupIds)
                    messageManager.removeSessions(sessionIdList)
                }
            }
        }
    }

    /**
     * Loads each fetched id, skips empty ids and any item that shouldShowMessage rejects, sends a
     * notification for items not yet marked notified, and then redraws the row without the
     * data-changed flag. For example, the ids a, an empty one and b load only a and b.
     */
    open fun onMessagesFetched(sessionId: String?, messageIDs: List<String>?) {
        if (sessionId.isNullOrEmpty()) return
        if (messageIDs.isNullOrEmpty()) return
        // A notification needs a context, so a detached fragment drops the whole batch.
        val context = this.context ?: return
        for (messageId in messageIDs) {
            if (SafeStringUtil.isEmptyOrNull(messageId)) continue
            val item = messageManager.loadMessage(sessionId, messageId)
            if (item != null && shouldShowMessage(item)) {
                if (!item.isNotified) {
                    PreferenceHelper.notifyNewMessage(context, messengerInst, sessionId, messageId, item.threadId, item.threadServerTime)
                }
                updateItem(item, false)
            }
        }
    }

    /**
     * Filter hook for onMessagesFetched; the base class accepts every item.
     */
    open fun shouldShowMessage(messageItem: MMMessageItem): Boolean {
        return true
    }

    /**
     * Does nothing when no fragment manager is attached.
     */
    private fun showNavDialog(sessionId: String?, url: String?) {
        val fm = fragmentManager ?: return
        navContext.navDialogController.showSuspiciousLinkDialog(fm, sessionId, url)
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView; each callback maps to a store
     * update, a store removal or a module call.
     */
    private val messengerUIListener = object : SimpleZoomMessengerUIListener() {

        override fun indicate_BuddyBlockedByIB(buddyIds: List<String>?) {
            // A null or empty list is ignored; otherwise every message from these buddies is
            // dropped.
            if (buddyIds.isNullOrEmpty()) return
            messageManager.removeMessagesFromBuddies(buddyIds)
        }

        // The result comes from onMessageReceived, which returns false in the base class.
        override fun onIndicateMessageReceived(sessionId: String?, msg: String?, msgId: String?): Boolean {
            return onMessageReceived(sessionId, msgId)
        }

        override fun Notify_FetchHistoryMessagesByIDExpress(threadId: String?, sessionId: String?, msgIds: List<String>?) {
            onMessagesFetched(sessionId, msgIds)
        }

        override fun On_NotifyGroupDestroyV2(groupCallBack: IMProtos.GroupCallBackInfo?) {
            // Acts only when the result is 0; the group and all of its sub-group sessions are then
            // removed.
            if (groupCallBack == null || groupCallBack.result != 0) return
            messageManager.removeSessions(ListUnionUtil.union(groupCallBack.groupID, groupCallBack.subGroupsList))
        }

        override fun On_DestroyGroup(groupCallBack: IMProtos.ReducedGroupCallBackInfo) {
            // Unlike the V2 callback, this removes the sessions without checking a result.
            messageManager.removeSessions(ListUnionUtil.union(groupCallBack.groupID, groupCallBack.subGroupsList))
        }

        override fun onGroupAction(groupAction: Int, action: GroupAction?, groupID: String?, inst: MessengerInstance) {
            // groupAction and groupID are not used; handleGroupAction reads everything from the
            // action.
            if (action == null) return
            this@MMCommMsgListFragment.handleGroupAction(action)
        }

        override fun Indicate_DownloadGIFFromGiphyResultIml(
            responseCode: Int, httpStatusCode: String?, gifUrl: String?,
            photoId: String?, reqId: String?, hashId: String?
        ) {
            mainModule.onGiphyDownloaded(messageList, responseCode, reqId, hashId)
        }

        override fun onIndicateInfoUpdatedWithJID(jid: String?) {
            // Refreshes the sender name and avatar on every loaded item from this jid.
            updateBuddyInfo(jid, messageList)
        }

        override fun Indicate_EditMessageResultIml(
            groupId: String?,
            sessionId: String?,
            messageId: String?,
            updateTime: Long,
            svrTime: Long,
            success: Boolean,
            inst: MessengerInstance
        ) {
            // Reloads after an edit whether it succeeded or not. mustExists is false here, so the
            // message is loaded even if it is not yet in the list, and it is removed if the load
            // returns null.
            messageManager.onMessageUpdate(sessionId, messageId)
        }

        override fun Indicate_RevokeMessageResult(
            requestId: String?,
            sessionId: String?,
            messageId: String?,
            guid: String?,
            sendTime: Long,
            svrTime: Long,
            success: Boolean,
            selfReMsg: List<String>?,
            selfData: Bundle?,
            inst: MessengerInstance
        ) {
            // svrTime is passed on to onMessageRevoked.
            onMessageRevoked(sessionId, messageId, svrTime)
        }

        override fun onConfirmPreviewPicFileDownloaded(
            sessionId: String?,
            msgId: String?,
            fileId: Long,
            result: Int
        ) {
            mainModule.onPreviewPicDownloaded(sessionId, msgId, result)
        }
    }

    private val sharedSpacesListener =
        object : SharedSpaceHelperUI.SharedSpacesUICallback() {
            // A null info is ignored and errorCode is not checked. The space id is mapped to its
            // session, and every loaded item of that session is redrawn.
            override fun NotifySharedSpacePropertyUpdate(errorCode: Int, info: IMProtos.SharedSpacesResultInfo?) {
                if (info == null) {
                    return
                }
                val updatedSharedSpaceId = info.sharedSpaceID
                val updatedName = info.propertyInfo.sharedSpacesName
                ZmLog.info(getLogTag(), "NotifySharedSpacePropertyUpdate updatedSharedSpaceId=$updatedSharedSpaceId updatedName$updatedName")
                val targetSessionId = SharedSpaceUtils.getSessionIdBySpaceId(messengerInst, updatedSharedSpaceId)
                // Only items already in messageList are redrawn; nothing new is loaded.
                val itemsToUpdate = messageList.filter { SafeStringUtil.isSameString(targetSessionId, it.sessionId) }
                itemsToUpdate.forEach { messageManager.updateItem(it, false) }
            }
        }

    /**
     * Template card and bot message callbacks; reloads pass mustExists true, so only messages
     * already in the list are refreshed.
     */
    private val templateListener =
        object : ZoomMessageTemplateUI.SimpleZoomMessageTemplateUIListener() {

            override fun notifyTextAreaCommandResponse(
                groupId: String?,
                msgId: String?,
                subReqId: String?,
                msg: String?,
                requestSuccess: Boolean
            ) {
                // Reloads whether or not the request succeeded, unlike the radio, date and time
                // handlers.
                messageManager.onMessageUpdate(groupId, msgId, true)
            }

            override fun notifyRadioButtonCommandResponse(
                groupId: String?,
                msgId: String?,
                subReqId: String?,
                msg: String?,
                requestSuccess: Boolean,
            ) {
                if (requestSuccess) {
                    messageManager.onMessageUpdate(groupId, msgId, true)
                } else {
                    // On failure only the radio group with this sub-request id is marked failed,
                    // and the message is redrawn with the data-changed flag. A null anywhere along
                    // the chain stops quietly.
                    groupId ?: return
                    msgId ?: return
                    val message = messageManager.findMessage(groupId, msgId) ?: return
                    val cardData = message.templateCardData ?: return
                    val item = cardData.findRadioGroup(subReqId) ?: return
                    item.setFailed(true)
                    messageManager.updateItem(message, true)
                }
            }

            override fun notifyDatepickerCommandResponse(
                groupId: String?,
                msgId: String?,
                subReqId: String?,
                msg: String?,
                requestSuccess: Boolean,
            ) {
                if (requestSuccess) {
                    messageManager.onMessageUpdate(groupId, msgId, true)
                } else {
                    // Follows the same failure path as the radio handler, for the date picker with
                    // this sub-request id.
                    groupId ?: return
                    msgId ?: return
                    val message = messageManager.findMessage(groupId, msgId) ?: return
                    val cardData = message.templateCardData ?: return
                    val item = cardData.findDatePicker(subReqId) ?: return
                    item.setFailed(true)
                    messageManager.updateItem(message, true)
                }
            }

            override fun notifyTimepickerCommandResponse(
                groupId: String?,
                msgId: String?,
                subReqId: String?,
                msg: String?,
                requestSuccess: Boolean,
            ) {
                if (requestSuccess) {
                    messageManager.onMessageUpdate(groupId, msgId, true)
                } else {
                    // Follows the same failure path as the radio handler, for the time picker with
                    // this sub-request id.
                    groupId ?: return
                    msgId ?: return
                    val message = messageManager.findMessage(groupId, msgId) ?: return
                    val cardData = message.templateCardData ?: return
                    val item = cardData.findTimePicker(subReqId) ?: return
                    item.setFailed(true)
                    messageManager.updateItem(message, true)
                }
            }

            override fun notifyCheckBoxsCommandResponse(
                groupId: String?,
                msgId: String?,
                subReqId: String?,
                msg: String?,
                requestSuccess: Boolean,
            ) {
                // A failed checkbox request leaves the message unchanged.
                if (requestSuccess) {
                    messageManager.onMessageUpdate(groupId, msgId, true)
                }
            }

            override fun Notify_EditRobotMessage(chatId: String?, msgId: String?) {
                messageManager.onMessageUpdate(chatId, msgId, true)
            }

            override fun Notify_RevokeRobotMessage(chatId: String?, msgId: String?, senderJid: String?) {
                // Removes the bot message directly instead of reloading it.
                if (chatId == null || msgId == null) return
                messageManager.removeMessage(chatId, msgId)
            }

            override fun Notify_SelectCommandResponse(
                requestSuccess: Boolean,
                selectParam: IMProtos.SelectParam?
            ) {
                val messageId: String
                val sessionId: String
                if (selectParam != null) {
                    messageId = selectParam.messageId
                    sessionId = selectParam.sessionId
                } else {
                    messageId = ""
                    sessionId = ""
                }
                messageManager.onMessageUpdate(sessionId, messageId, true)
            }

            // The guid identifies the unfurl message; its linkMsgID names the source message,
            // which is the one reloaded.
            override fun notify_EditLinkUnfuringMessage(sessionId: String?, guid: String?) {
                val zoomMessenger = messengerInst.zoomMessenger ?: return
                val session = zoomMessenger.getSessionById(sessionId) ?: return
                val message = session.getMessageByXMPPGuid(guid) ?: return
                val sourceMsgId = message.linkMsgID
                messageManager.onMessageUpdate(sessionId, sourceMsgId, true)
            }

            override fun notify_RevokeLinkUnfuringMessage(sessionId: String?, guid: String?) {
                val zoomMessenger = messengerInst.zoomMessenger ?: return
                val session = zoomMessenger.getSessionById(sessionId) ?: return
                val message = session.getMessageByXMPPGuid(guid) ?: return
                val sourceMsgId = message.linkMsgID
                // Removes the source message, not the unfurl message, from the list.
                if (sessionId == null || sourceMsgId == null) return
                messageManager.removeMessage(sessionId, sourceMsgId)
            }
        }

    // When mustExists is set, only messages already in the list are refreshed.
    protected fun MessageListStore.onMessageUpdate(sessionId: String?, messageId: String?, mustExists: Boolean = false) {
        sessionId ?: return
        messageId ?: return
        // For example, with mustExists true and message m1 not found in the store, the call stops
        // here; with false it goes on to loadMessage.
        if (mustExists && findMessage(sessionId, messageId) == null) return

        // A null result from loadMessage removes the row; otherwise the row is redrawn without the
        // data-changed flag.
        val item = loadMessage(sessionId, messageId)
        if (item != null) {
            updateItem(item, false)
        } else {
            removeMessage(sessionId, messageId)
        }
    }

    /**
     * Subclasses can override this to filter or react. The base reloads the message and always
     * returns false.
     */
    open fun onMessageReceived(sessionId: String?, messageId: String?): Boolean {
        messageManager.onMessageUpdate(sessionId, messageId)
        return false
    }

    /**
     * Removes the row; svrTime is not used in the base class.
     */
    open fun onMessageRevoked(sessionId: String?, messageId: String?, svrTime: Long) {
        val store = messageManager
        sessionId ?: return
        messageId ?: return
        store.removeMessage(sessionId, messageId)
    }

    /**
     * Converts the raw message through the store instead of searching messageList.
     */
    override fun findMessageItem(message: ZoomMessage): MMMessageItem? {
        return messageManager.toMessageItem(message)
    }

    override fun updateItem(item: MMMessageItem, isDataChanged: Boolean) {
        messageManager.updateItem(item, isDataChanged)
    }

    override fun handleAction(action: MessageItemAction?, data: MessageActionData): Boolean {
        return messageActionHandler.handleAction(action, data)
    }

    /**
     * Called by the handler from createContextMenuHandler to build the menu items for a message.
     */
    abstract fun createContextMenuItems(activity: FragmentActivity, item: MMMessageItem?): ArrayList<ContextMenuItem>

    /**
     * Attaches each module to this fragment with the view lifecycle owner and gives the store to
     * any module that implements StoreAwareModule. It needs viewLifecycleOwner, so it runs from
     * onViewCreated.
     */
    private fun initModules() {
        val owner = MMViewOwner(viewLifecycleOwner, null)
        fragmentModules.forEach { module ->
            module.attach(this, owner)
            (module as? StoreAwareModule)?.setMessageStore(messageManager)
        }
    }

    private fun initEmptyView() {
        // A ViewStub can be inflated only once; this works because onCreateView inflates a fresh
        // binding every time.
        val viewStub: ViewStub = binding.cmlVsEmpty
        viewStub.setLayoutResource(emptyLayoutResId ?: R.layout.zm_default_empty_view)
        emptyView = viewStub.inflate()

        (emptyView as? TextView)?.let { textView ->
            emptyTextResId?.let { textView.setText(it) }
        }
    }

    private fun initSwipeRefresh() {
        binding.swipeRefreshLayout.apply {
            // The distance is in pixels; a pull must travel this far to start a refresh.
            setDistanceToTriggerSync(360)
            setOnRefreshListener {
                if (getRefreshMode() != 0) {
                    isRefreshing = false
                }
            }
        }
    }

    private fun initStateFlow() {
        launchInViewScope {
            // For example, empty true and refreshing false gives true; any running refresh gives
            // false, so the empty state is suppressed while refreshing.
            val emptyOrRefreshState = combine(emptyStateFlow, refreshStateFlow) { isEmpty, isRefreshing ->
                isEmpty && !isRefreshing
            }
            emptyOrRefreshState.bindVisibilityFlow(emptyView, binding.cmlListView)
        }
        launchInViewScope {
            // Mirrors the flow into the spinner, so code can start and stop it by setting
            // refreshStateFlow.
            refreshStateFlow.collect {
                binding.swipeRefreshLayout.isRefreshing = it
            }
        }
    }

    override fun initMenuConfig() {
        // Builds the policy only once, and later calls keep the first one.
        if (contextMenuPolicy != null) {
            return
        }
        MenuConfigBuilder(this).also {
            // Edit mode is read once, as a value, when the policy is built; the other hooks are
            // lambdas that run when the menu uses them.
            it.withCopy().withReply().withShare().withDelete().withEdit()
                .withNavDialog { messageId, sessionId -> getNavDialogInfo(messageId, sessionId) }
                .withMarkUnread().withBlockingCheck { isBlockingState() }
                .withReaction().withTranslate().withBookmark().withReminder()
                .withForward { msg -> forwardMessage(msg) }
                .withEditMode(isEditModeEnabled())
                .withJumpToMessage { msg -> jumpToMessage(msg) }
                .withPin(this::isTopPinMessage, this::getTopPinMsgInfo)
                .withUnpin(this::isTopPinMessage)
            contextMenuPolicy = it.build()
        }
    }

    override fun onSetupComplete() {
    }

    override fun onItemCountChanged(count: Int) {
    }

    /**
     * True when the item's server time equals its session's top pinned message time, for example
     * 1700 and 1700. A null item, session or pinned message gives false.
     */
    protected fun isTopPinMessage(item: MMMessageItem?): Boolean {
        item ?: return false
        val session = messengerInst.zoomMessenger?.getSessionById(item.sessionId)
        val message = session?.topPinMessage?.message ?: return false
        return item.serverSideTime == message.svrTime
    }

    /**
     * The base class has no pin info; subclasses supply it for the pin menu entry.
     */
    protected open fun getTopPinMsgInfo(): IMProtos.PinMessageInfo? = null

    /**
     * Chooses the action for a star tap. In edit mode it is 54 if the item is already starred and
     * 51 if not. Outside edit mode it is 42 if the item can be unstarred, and otherwise 0, which
     * runs nothing. contextMenuPolicy runs the action, so nothing happens before initMenuConfig.
     */
    private fun handleStarAction(item: MMMessageItem?) {
        item ?: return
        val action = if (isEditModeEnabled()) {
            if (item.isStarred) 54 else 51
        } else if (item.canUnstar) {
            42
        } else {
            0
        }
        if (action == 0) return
        contextMenuPolicy?.performAction(this, action, item)
    }

    /**
     * Without a messenger nothing opens. The bundle carries the source session and message ids,
     * and hasMultipleFiles is true only when more than one file is attached.
     */
    private fun forwardMessage(item: MMMessageItem) {
        val zoomMessenger = messengerInst.zoomMessenger ?: return
        val bundle = Bundle()
        bundle.putString("forward_session_id", item.sessionId)
        bundle.putString("forward_message_id", item.messageId)
        val hasMultipleFiles = item.fileInfos.size > 1
        ForwardHelper.showForwardFragment(
            this, bundle, ForwardUtils.getForwardContent(zoomMessenger, item), false,
            zoomMessenger.isEnableMyNotes(), 0, true, 117, false, hasMultipleFiles,
            item.sessionId, item.messageId, null
        )
    }

    /**
     * Registers only the star click action. handle runs it through handleStarAction and returns
     * false in every case.
     */
    override fun createItemActions(): MessageActionProvider {
        return object : MessageActionProvider {
            override fun getActions(): List<MessageItemAction> {
                return Collections.singletonList(MessageItemAction.MessageItemClickStar)
            }

            override fun handle(
                fragment: Fragment,
                bus: AbsMessageView.OnMessageActionListener,
                action: MessageItemAction,
                data: MessageItemData
            ): Boolean {
                handleStarAction(data.getMessageItem())
                return false
            }
        }
    }

    /**
     * Each addMenuWithinGroups call pairs a list of menu ids with a set of ids for the option
     * config. The extras include 51 and 54, the ids handleStarAction picks in edit mode, and a
     * jump-to-message item with id 297 is added.
     */
    protected open fun initMenuOptions() {
        getMenuOptionProvider().getOptionConfig().apply {
            setGroupVisible(true)
            addMenuWithinGroups(listOf(0, 1, 35, 34), setOf(18, 21))
            addMenuWithinGroups(listOf(60, 59), setOf(18, 21))
            addMenuWithinGroups(listOf(10, 11), setOf(9, 19, 57))
            addMenuWithinGroups(listOf(4, 5, 27, 28), setOf(9, 27, 30))
            addMenuWithinGroups(listOf(2, 57, 3, 56), setOf(9))
            addMenuWithinGroups(listOf(33, 32), setOf(27, 30))
            getExtraActions().add(51)
            getExtraActions().add(54)
            getExtraActions().add(72)
            getMenuItemProviders().add { _ -> ContextMenuItem(getString(R.string.zm_mm_jump_to_message_210513), 297) }
        }
    }

    protected open fun initAllMenus() {
        // Options are set up before the policy is built.
        initMenuOptions()
        initMenuConfig()
    }

    override fun createClickHandler(): ClickMessageHandler {
        // The handler reads items from messageList and never reports a block.
        return object : CommClickMessageHandler(this) {
            override fun getMessageItems(): List<MMMessageItem> {
                return this@MMCommMsgListFragment.messageList
            }

            override fun isBlocked(): Boolean {
                return false
            }
        }
    }

    /**
     * Subclasses override this to turn edit mode on; it changes the star handling and the
     * edit-mode value given to the menu builder.
     */
    open fun isEditModeEnabled(): Boolean = this.isEditMode

    override fun createContextMenuHandler(): MessageContextMenuHandler {
        // The policy is captured when the handler is created; a handler created before
        // initMenuConfig receives null.
        val menuPolicy = contextMenuPolicy
        val menuOptionProvider = getMenuOptionProvider()
        return object : MMCommMsgListContextMenuHandler(this, menuPolicy, menuOptionProvider) {
            override fun buildMenuItems(activity: FragmentActivity, item: MMMessageItem?): ArrayList<ContextMenuItem> {
                return this@MMCommMsgListFragment.createContextMenuItems(activity, item)
            }
        }
    }

    override fun createMessageHandler(): MessageHandler {
        // The base handler keeps no cache and ignores session updates.
        return object : BaseMessageHandler(this) {
            override fun onSessionUpdated(sessionId: String?) {
            }

            override fun getCachedMessages(): List<MMMessageItem>? {
                return null
            }
        }
    }

    override fun onEventHandled(event: ZmEvent<EventPayload>) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the landscape flag for the title bar observer; on a phone it is always false.
        isTabletLandscape.value =
            ZmDeviceUtils.isTabletNew(context) && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for fragment results under fragmentResultTargetId as soon as the fragment is
        // created.
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MessageListBinding.inflate(inflater, container, false).also {
            initTitleBar(it)
        }
        // The empty view and swipe refresh read the binding property, so they must follow its
        // assignment.
        initEmptyView()
        initSwipeRefresh()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters everything that onViewCreated registered, so a recreated view is not
        // registered twice.
        ZmEventBus.getInstance().unregister(this)
        messengerInst.messengerUIListenerMgr.removeListener(messengerUIListener)
        messengerInst.getSharedSpaceHelperUI().removeListener(sharedSpacesListener)
        messengerInst.getZoomMessageTemplateUI().removeListener(templateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initStateFlow uses emptyView and the binding from onCreateView. Modules and menus are
        // set up before the bus and listeners are registered.
        initStateFlow()
        initModules()
        initAllMenus()
        ZmEventBus.getInstance().register(this)
        messengerInst.messengerUIListenerMgr.addListener(messengerUIListener)
        messengerInst.getSharedSpaceHelperUI().addListener(sharedSpacesListener)
        messengerInst.getZoomMessageTemplateUI().addListener(templateListener)
    }

    /**
     * Looks only at messages already in the store; a null id gives null. Unlike onMessageUpdate,
     * it never loads.
     */
    override fun getMessageItem(sessionId: String?, messageId: String?): MMMessageItem? {
        val store = messageManager
        sessionId ?: return null
        messageId ?: return null
        return store.findMessage(sessionId, messageId)
    }

    override fun showDialog(sessionId: String, linkId: String) {
        val dialog: DialogFragment? = navContext.navDialogController.createLinkDialog(sessionId, linkId)
        // A null dialog shows nothing; a shown dialog is tagged with its class name in the child
        // fragment manager.
        dialog?.show(childFragmentManager, dialog.javaClass.name)
    }

    protected fun getNavDialogInfo(messageId: String?, sessionId: String?): NavDialogInfo {
        return navContext.navDialogController.createNavDialog(messageId, sessionId)
    }

    /**
     * An empty jid, an unknown buddy or an empty list does nothing. For each item sent by this
     * jid, group messages from others get a name built with the buddy helper's entry for the
     * item's session id, and all other items get one built without it. The avatar path is then
     * refreshed and the item is redrawn with the data-changed flag.
     */
    fun updateBuddyInfo(jid: String?, messageList: List<MMMessageItem>) {
        if (SafeStringUtil.isEmptyOrNull(jid)) return
        val zoomMessenger = messengerInst.zoomMessenger ?: return
        val buddy = zoomMessenger.getBuddyWithJID(jid) ?: return
        if (ListUnionUtil.isEmpty(messageList)) return
        for (item in messageList) {
            if (SafeStringUtil.isSameString(item.fromJid, jid)) {
                if (!item.isFromSelf && item.isGroupMessage()) {
                    item.setFromScreenName(
                        BuddyInfoUtils.getBuddyDisplayName(buddy, messengerInst.getBuddyHelper().getBuddyByJid(item.sessionId, true))
                    )
                } else {
                    item.setFromScreenName(BuddyInfoUtils.getBuddyDisplayName(buddy, null))
                }
                item.fromBuddyMetaInfo?.setAvatarPath(buddy.localPicturePath)
                updateItem(item, true)
            }
        }
    }

    /**
     * Takes the binding as a parameter because it runs inside onCreateView's also block, before
     * the property is assigned. On tablets the first landscape value is set here, so the buttons
     * match the current orientation right away.
     */
    private fun initTitleBar(binding: MessageListBinding) {
        binding.titleText.setText(getTitleText())
        binding.btnBack.setOnClickListener { closeRoute() }
        binding.btnClose.setOnClickListener { closeRoute() }
        isTabletLandscape.observe(viewLifecycleOwner) { isLandscape ->
            binding.btnBack.visibility = if (isLandscape) View.GONE else View.VISIBLE
            binding.btnClose.visibility = if (isLandscape) View.VISIBLE else View.GONE
        }
        // The tablet check here uses the application instance, while dismiss and closeRoute use
        // the activity.
        if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getInstance())) {
            binding.titleBar.setBackgroundColor(resources.getColor(R.color.zm_white, null))
            binding.titleText.setTextColor(resources.getColor(R.color.zm_v2_txt_primary, null))
            binding.btnBack.setImageDrawable(resources.getDrawable(R.drawable.zm_ic_back_tablet, null))

            isTabletLandscape.value =
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    override fun onLinkMessageClick(item: MMMessageItem) {
        // Removes the item keyed by its XMPP guid; an item with no guid is left in place.
        messageManager.removeMessage(item.sessionId, item.messageXmppGuid ?: return)
    }

    private fun closeRoute() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            val fm = getFragmentManagerByType(1)
            fm?.let { FragmentRouter.route("route_action", "fragment_route_close", it, "tablet_chats_fragment_route") }
        } else {
            finishFragment(true)
        }
    }

    protected open fun jumpToMessage(msg: MMMessageItem) {
        val service = ModuleServiceLocator.getInstance().getService(IIMChatService::class.java)
        // Opens the message through the chat service; if the service is not registered, nothing
        // happens.
        service?.commonMsgListItemJumpToMessage(requireActivity(), msg, false)
    }

    @EventHandler
    open fun onJumpEvent(event: JumpEvent) {
        // Only an added, resumed fragment reacts, so instances in the back stack ignore the bus
        // event.
        if (!isAdded || !isResumed) {
            return
        }
        val service = ModuleServiceLocator.getInstance().getService(IIMChatService::class.java)
        service?.commonMsgListItemJumpToMessage(requireActivity(), event.getMessageItem(), false)
    }

    @EventHandler
    fun onPublicChannelEvent(event: PublicChannelEvent) {
        if (!isAdded || !isResumed) {
            return
        }
        // When a session is set, the event is handled only if the item's session id matches
        // currentSessionId. With no session, every event passes.
        if (!currentSessionId.isNullOrEmpty() && currentSessionId != event.getMessageItem()?.sessionId) {
            return
        }
        val service = ModuleServiceLocator.getInstance().getService(IIMChatService::class.java)
        service?.showJoinPublicChannelByPreview(this, event.getPreviewInfo())
    }

    @EventHandler
    open fun onLinkEvent(event: LinkEvent) {
        if (!isAdded || !isResumed) {
            return
        }
        val url = event.getUrl()
        // An empty url is dropped; openLink receives currentSessionId, which may be null.
        if (TextUtils.isEmpty(url)) {
            return
        }
        navContext.navDialogController.openLink(this, currentSessionId, url)
    }

    @EventHandler
    open fun onSuspiciousLink(event: SuspiciousLinkEvent?) {
        if (!isAdded || !isResumed) {
            return
        }
        // isHandled is set at the end, so a link is acted on once even if several subscribers get
        // the event.
        if (event == null || event.isHandled) {
            return
        }
        // Without a messenger the event returns unhandled.
        val zoomMessenger = messengerInst.zoomMessenger ?: return
        val isSuspiciousLink = zoomMessenger.isSuspiciousWhenOpenLink(event.url, event.sessionId)
        val key = PreferenceHelper.getUserKey("FTE_SUSPICIOUS_LINK_REMIND", messengerInst)
        val remind = PreferenceUtil.readBooleanValue(key, false)
        // Order of checks: a suspicious link shows the warning unless the per-user preference
        // under that key is true. Next come deep links. Then any url that is not a message, app or
        // internal link opens externally. Those three kinds fall through with no action here but
        // are still marked handled.
        if (isSuspiciousLink && !remind) {
            showNavDialog(event.sessionId, event.url)
        } else if (messengerInst.isDeepLink(event.url)) {
            getLinkHandler().openDeepLink(event.url)
        } else if (!LinkUtils.isMessageLink(messengerInst, event.url)
            && !LinkUtils.isZoomAppLink(event.url)
            && !LinkUtils.isInternalLink(event.url)
        ) {
            ExternalLinkHelper.openUrl(context, event.url)
        }
        event.isHandled = true
    }

    @EventHandler
    fun onMessageEvent(event: MessageEvent?) {
        // Unlike the other handlers, this needs only isAdded, so a paused fragment still
        // refreshes.
        if (isAdded && event != null) {
            messageManager.refreshMessage(event.sessionId, event.messageId, true)
        }
    }

    /**
     * Runs block only when the messenger, the session for currentSessionId and its top pin all
     * exist; otherwise it does nothing.
     */
    protected fun withTopPinMessage(block: (IMProtos.PinMessageInfo) -> Unit) {
        val zoomMessenger = messengerInst.zoomMessenger ?: return
        val session = zoomMessenger.findSessionById(currentSessionId) ?: return
        session.topPinMessage?.also(block)
    }

    @EventHandler
    fun onFileAction(zmFileAction: ZmFileAction) {
        val sessionId = zmFileAction.getSessionId()
        val messageId = zmFileAction.getMessageId()
        val actionType = zmFileAction.getActionType()
        // Uses SafeStringUtil.isSameNonEmpty, so a fragment with no current session ignores all
        // file actions.
        if (!SafeStringUtil.isSameNonEmpty(sessionId, currentSessionId)) {
            return
        }
        // Only these three action types reload, and only for messages already in the list.
        if (actionType == 1 || actionType == 2 || actionType == 3) {
            messageManager.onMessageUpdate(sessionId, messageId, true)
        }
    }

    companion object {
        private const val TAG = "MMCommMsgListFragment"
    }
}
