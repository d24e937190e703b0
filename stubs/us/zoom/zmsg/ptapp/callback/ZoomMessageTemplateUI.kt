/* Stand-in for the chat engine's template-message callback hub: the listeners its callbacks reach. */
package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.MessengerInstance

class ZoomMessageTemplateUI : MessengerInstance.ListenerList<ZoomMessageTemplateUI.SimpleZoomMessageTemplateUIListener>() {
    open class SimpleZoomMessageTemplateUIListener {
        open fun notifyTextAreaCommandResponse(groupId: String?, msgId: String?, subReqId: String?, msg: String?, requestSuccess: Boolean) {}
        open fun notifyRadioButtonCommandResponse(groupId: String?, msgId: String?, subReqId: String?, msg: String?, requestSuccess: Boolean) {}
        open fun notifyDatepickerCommandResponse(groupId: String?, msgId: String?, subReqId: String?, msg: String?, requestSuccess: Boolean) {}
        open fun notifyTimepickerCommandResponse(groupId: String?, msgId: String?, subReqId: String?, msg: String?, requestSuccess: Boolean) {}
        open fun notifyCheckBoxsCommandResponse(groupId: String?, msgId: String?, subReqId: String?, msg: String?, requestSuccess: Boolean) {}
        open fun Notify_EditRobotMessage(chatId: String?, msgId: String?) {}
        open fun Notify_RevokeRobotMessage(chatId: String?, msgId: String?, senderJid: String?) {}
        open fun Notify_SelectCommandResponse(requestSuccess: Boolean, selectParam: IMProtos.SelectParam?) {}
        open fun notify_EditLinkUnfuringMessage(sessionId: String?, guid: String?) {}
        open fun notify_RevokeLinkUnfuringMessage(sessionId: String?, guid: String?) {}
    }
}
