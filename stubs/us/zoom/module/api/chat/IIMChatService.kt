/* Stand-in for the chat module's service contract that a message list reaches through ModuleServiceLocator. */
package us.zoom.module.api.chat

import android.app.Activity
import androidx.fragment.app.Fragment
import us.zoom.zmsg.view.mm.MMMessageItem

interface IIMChatService {
    fun commonMsgListItemJumpToMessage(activity: Activity, item: MMMessageItem?, fromSearch: Boolean)
    fun showJoinPublicChannelByPreview(fragment: Fragment, previewInfo: Any?)
}
