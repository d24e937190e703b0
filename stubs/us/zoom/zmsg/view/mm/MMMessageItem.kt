/*
 * Stand-in for the chat engine's message item: the row model a message list shows, made from a
 * ZoomMessage of a session (create), with the sender's display name and buddy info, star state
 * and the template card of interactive messages.
 */
package us.zoom.zmsg.view.mm

import android.content.Context
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.ptapp.jnibean.ZoomMessenger

class MMMessageItem {
    var sessionId: String = ""
    var messageId: String? = null
    var messageXmppGuid: String? = null
    var messageType = 0
    var message: CharSequence? = null
    var fromJid: String? = null
    var isFromSelf = false
    var isNotified = false
    var threadId: String? = null
    var threadServerTime = 0L
    var serverSideTime = 0L
    var isStarred = false
    var canUnstar = false
    var fileInfos: List<String> = emptyList()
    var fromBuddyMetaInfo: ZmBuddyMetaInfo? = null
    var templateCardData: TemplateCardData? = null
    var actionInfo: Set<Int> = emptySet()
    private var groupMessage = false
    private var fromScreenName: String? = null

    fun isGroupMessage(): Boolean = groupMessage

    fun getFromScreenName(): String? = fromScreenName

    fun setFromScreenName(name: String?) {
        fromScreenName = name
    }

    /** The interactive parts of a template card, each found by its request id. */
    class TemplateCardData {
        val radioGroups = HashMap<String, TemplateElement>()
        val datePickers = HashMap<String, TemplateElement>()
        val timePickers = HashMap<String, TemplateElement>()

        fun findRadioGroup(id: String?): TemplateElement? = radioGroups[id]
        fun findDatePicker(id: String?): TemplateElement? = datePickers[id]
        fun findTimePicker(id: String?): TemplateElement? = timePickers[id]
    }

    class TemplateElement {
        private var failed = false

        fun isFailed(): Boolean = failed

        fun setFailed(value: Boolean) {
            failed = value
        }
    }

    class MessageItemBuilder {
        var sessionId: String? = null
        var isGroup = false
        var actionInfo: Set<Int> = emptySet()
        var buddyMeta: ZmBuddyMetaInfo? = null
        var sessionInfo: Any? = null
        var flag = false

        fun setSessionId(id: String) = apply { sessionId = id }
        fun setGroup(group: Boolean) = apply { isGroup = group }
        fun setActionInfo(info: Set<Int>) = apply { actionInfo = info }
        fun setBuddyMeta(meta: ZmBuddyMetaInfo?) = apply { buddyMeta = meta }
        fun setSessionInfo(info: Any?) = apply { sessionInfo = info }
        fun setFlag(value: Boolean) = apply { flag = value }
    }

    companion object {
        @JvmStatic
        fun create(
            inst: MessengerInstance, navContext: NavContext, message: ZoomMessage, sessionId: String,
            messenger: ZoomMessenger, isGroup: Boolean, actionInfo: Set<Int>, context: Context,
            buddyMeta: ZmBuddyMetaInfo?, sessionInfo: Any?, flag: Boolean,
        ): MMMessageItem? = create(inst, navContext, context, messenger, message,
            MessageItemBuilder().setSessionId(sessionId).setGroup(isGroup).setActionInfo(actionInfo)
                .setBuddyMeta(buddyMeta).setSessionInfo(sessionInfo).setFlag(flag))

        /** The sender's buddy gives the name and avatar; a sender the messenger does not know falls back to the given buddy. */
        @JvmStatic
        fun create(
            inst: MessengerInstance, navContext: NavContext, context: Context, messenger: ZoomMessenger,
            message: ZoomMessage, builder: MessageItemBuilder,
        ): MMMessageItem? {
            val sessionId = builder.sessionId ?: return null
            return MMMessageItem().apply {
                this.sessionId = sessionId
                messageId = message.messageID
                messageXmppGuid = message.messageXMPPGuid
                messageType = message.messageType
                this.message = message.body
                fromJid = message.senderID
                isFromSelf = message.senderID != null && message.senderID == messenger.myself?.jid
                threadId = message.threadID
                threadServerTime = message.threadTime
                serverSideTime = message.svrTime
                fileInfos = message.fileNames
                actionInfo = builder.actionInfo
                groupMessage = builder.isGroup
                fromBuddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(messenger.getBuddyWithJID(message.senderID), inst)
                    ?: builder.buddyMeta
                setFromScreenName(fromBuddyMetaInfo?.screenName ?: message.senderID)
            }
        }
    }
}
