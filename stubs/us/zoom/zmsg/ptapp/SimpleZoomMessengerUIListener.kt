/* Stand-in for the chat engine's messenger callback listener: each callback does nothing unless overridden. */
package us.zoom.zmsg.ptapp

import android.os.Bundle
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.MessengerInstance
import us.zoom.zmsg.model.GroupAction

open class SimpleZoomMessengerUIListener {
    open fun indicate_BuddyBlockedByIB(buddyIds: List<String>?) {}
    open fun onIndicateMessageReceived(sessionId: String?, msg: String?, msgId: String?): Boolean = false
    open fun Notify_FetchHistoryMessagesByIDExpress(threadId: String?, sessionId: String?, msgIds: List<String>?) {}
    open fun On_NotifyGroupDestroyV2(groupCallBack: IMProtos.GroupCallBackInfo?) {}
    open fun On_DestroyGroup(groupCallBack: IMProtos.ReducedGroupCallBackInfo) {}
    open fun onGroupAction(groupAction: Int, action: GroupAction?, groupID: String?, inst: MessengerInstance) {}
    open fun Indicate_DownloadGIFFromGiphyResultIml(
        responseCode: Int, httpStatusCode: String?, gifUrl: String?, photoId: String?, reqId: String?, hashId: String?
    ) {}
    open fun onIndicateInfoUpdatedWithJID(jid: String?) {}
    open fun Indicate_EditMessageResultIml(
        groupId: String?, sessionId: String?, messageId: String?, updateTime: Long, svrTime: Long, success: Boolean,
        inst: MessengerInstance
    ) {}
    open fun Indicate_RevokeMessageResult(
        requestId: String?, sessionId: String?, messageId: String?, guid: String?, sendTime: Long, svrTime: Long,
        success: Boolean, selfReMsg: List<String>?, selfData: Bundle?, inst: MessengerInstance
    ) {}
    open fun onConfirmPreviewPicFileDownloaded(sessionId: String?, msgId: String?, fileId: Long, result: Int) {}
}
