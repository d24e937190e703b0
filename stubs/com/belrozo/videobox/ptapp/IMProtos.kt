/* Stand-in for the chat engine's protobuf messages: only the ones the chat lists read, as plain values. */
package com.belrozo.videobox.ptapp

class IMProtos private constructor() {
    class GroupCallBackInfo(val result: Int, val groupID: String, val subGroupsList: List<String>)
    class ReducedGroupCallBackInfo(val groupID: String, val subGroupsList: List<String>)
    class SharedSpacePropertyInfo(val sharedSpacesName: String)
    class SharedSpacesResultInfo(val sharedSpaceID: String, val propertyInfo: SharedSpacePropertyInfo)
    class SelectParam(val sessionId: String, val messageId: String)
    class MessageInfo(val svrTime: Long)
    class PinMessageInfo(val message: MessageInfo?)
}
