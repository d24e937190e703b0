/*
 * Stand-in for the chat engine's native beans: a message, a chat session with its messages, a
 * buddy, and the messenger holding sessions and buddies. Plain in-memory state that a host or a
 * test fills; lookups search it.
 */
package us.zoom.zmsg.ptapp.jnibean

import com.belrozo.videobox.ptapp.IMProtos

class ZoomMessage(
    var messageID: String,
    var messageXMPPGuid: String? = null,
    var messageType: Int = 0,
    var body: String? = null,
    var senderID: String? = null,
    var svrTime: Long = 0,
    var threadID: String? = null,
    var threadTime: Long = 0,
    var linkMsgID: String? = null,
    var isForwardedMessage: Boolean = false,
    var fileNames: List<String> = emptyList(),
)

class ZoomBuddy(val jid: String, var screenName: String? = null, var localPicturePath: String? = null)

class ZoomChatSession(val sessionId: String, val isGroup: Boolean = false, var sessionBuddy: ZoomBuddy? = null) {
    val messages = ArrayList<ZoomMessage>()
    var topPinMessage: IMProtos.PinMessageInfo? = null
    var sharedSpaceId: String? = null

    fun getMessageById(messageId: String?): ZoomMessage? = messages.find { it.messageID == messageId }

    fun getMessageByXMPPGuid(guid: String?): ZoomMessage? = messages.find { it.messageXMPPGuid == guid }
}

class ZoomMessenger(var myself: ZoomBuddy? = null) {
    val sessions = LinkedHashMap<String, ZoomChatSession>()
    val buddies = HashMap<String, ZoomBuddy>()
    val suspiciousLinks = HashSet<String>()
    var enableMyNotes = false

    fun getSessionById(sessionId: String?): ZoomChatSession? = sessions[sessionId]

    fun findSessionById(sessionId: String?): ZoomChatSession? = sessions[sessionId]

    fun getBuddyWithJID(jid: String?): ZoomBuddy? = if (jid == myself?.jid) myself else buddies[jid]

    fun isSuspiciousWhenOpenLink(url: String?, sessionId: String?): Boolean = url in suspiciousLinks

    fun isEnableMyNotes(): Boolean = enableMyNotes
}
