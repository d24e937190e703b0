/*
 * Holds a session id, message id and message item, and builds an MMMessageItem from those ids
 * through the messenger. The from factory looks up the session and then the message, follows a
 * linked message where needed, and picks one of two MMMessageItem.create overloads depending on
 * whether the message was forwarded.
 */
package us.zoom.zmsg.fragment.comm

import android.content.Context
import us.zoom.proguard.LogMessageBuilder
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.proguard.ZmLog
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem

open class MMMessageListData(
    val sessionId: String,
    val msgId: String,
    val data: MMMessageItem,
) {

    companion object {

        private const val TAG = "MMMentionItem"

        @JvmStatic
        fun from(
            context: Context,
            inst: MessengerInstance,
            navContext: NavContext,
            sessionId: String,
            msgId: String,
            condition: (ZoomMessage) -> Boolean = {
                true
            }
        ): MMMessageItem? {
            // A missing messenger or session returns null silently; only a missing or rejected
            // message is logged below.
            val messenger = inst.zoomMessenger ?: return null
            val session = messenger.getSessionById(sessionId) ?: return null
            val message = session.getMessageById(msgId)?.takeIf(condition) ?: run {
                ZmLog.log(TAG, LogMessageBuilder.build("can not get message item: ", msgId))
                return null
            }
            // Type 16 refers to another message; resolve the linked one.
            val messageItem = if (message.messageType == 16) {
                // If the linked message cannot be found by its XMPP guid, no item is built and
                // null is returned.
                session.getMessageByXMPPGuid(message.linkMsgID) ?: return null
            } else {
                message
            }
            if (messageItem.isForwardedMessage) {
                // Forwarded messages use the positional overload with the same session, action
                // info, buddy meta and session info as the builder path below, and also pass true.
                return MMMessageItem.create(inst, navContext,
                    messageItem,
                    sessionId, messenger, session.isGroup,
                    inst.messageActionSupport.getActionInfo(messageItem),
                    context,
                    ZmBuddyMetaInfo.fromZoomBuddy(session.sessionBuddy, inst),
                    inst.sessionInfo,
                    true)
            }
            return MMMessageItem.create(
                inst,
                navContext,
                context,
                messenger,
                messageItem,
                MMMessageItem.MessageItemBuilder()
                    .setSessionId(sessionId)
                    .setGroup(session.isGroup)
                    .setActionInfo(inst.messageActionSupport.getActionInfo(messageItem))
                    .setBuddyMeta(ZmBuddyMetaInfo.fromZoomBuddy(session.sessionBuddy, inst))
                    .setSessionInfo(inst.sessionInfo)
                    .setFlag(true))
        }
    }
}
