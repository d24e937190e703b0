/* Stand-in for us.zoom.proguard.MultiConfEventListener: the callbacks that ZmMultiConfEventSink receives from the native meeting engine and forwards. */
package us.zoom.proguard

interface MultiConfEventListener {
    fun OnBeginJoinSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int)
    fun OnBeginLeaveSub(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int)
    fun OnBeginSwitchSub(confInstType: Int, newRoomID: Int, oldRoomID: Int, reason: Int, sponsorJoinIndex: Int)
    fun OnJoinSub(confInstType: Int, roomID: Int, errorCode: Int)
    fun OnLeaveSub(confInstType: Int, roomID: Int, errorCode: Int)
    fun OnLocalStateChanged(confInstType: Int, hasOldState: Boolean, oldState: Int, newState: Int)
    fun OnPrepareSubConfMaterial(confInstType: Int, roomID: Int)
    fun OnSignDisclaimer(confInstType: Int, roomID: Int, reason: Int, sponsorJoinIndex: Int)
    fun OnSubConfCreated(confInstType: Int, roomID: Int, isOK: Boolean, subInstHandle: Long)
    fun OnSubConfDestroying(confInstType: Int, roomID: Int, subInstHandle: Long)
    fun OnSwitchSub(confInstType: Int, roomID: Int, errorCode: Int)
}
