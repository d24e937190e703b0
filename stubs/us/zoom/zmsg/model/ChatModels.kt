/* Stand-ins for the chat engine's model values: a group action it reports and a buddy's display info. */
package us.zoom.zmsg.model

import us.zoom.proguard.MessengerInstance
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy

class GroupAction(
    val actionType: Int,
    val groupId: String?,
    val subGroupIds: List<String>? = null,
    val actionOwnerId: String? = null,
    val isMeInBuddies: Boolean = false,
)

class ZmBuddyMetaInfo(val jid: String, val screenName: String?, private var avatarPath: String?) {
    fun getAvatarPath(): String? = avatarPath

    fun setAvatarPath(path: String?) {
        avatarPath = path
    }

    companion object {
        @JvmStatic
        fun fromZoomBuddy(buddy: ZoomBuddy?, inst: MessengerInstance): ZmBuddyMetaInfo? =
            buddy?.let { ZmBuddyMetaInfo(it.jid, it.screenName, it.localPicturePath) }
    }
}
