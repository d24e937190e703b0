/* Stand-in for us.zoom.proguard.SignInterpretationSinkCallback: the callbacks that ZmSignInterpretationSink receives from the native meeting engine and forwards. */
package us.zoom.proguard

interface SignInterpretationSinkCallback {
    fun OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(confInstType: Int, roomID: Int, userIDArray: LongArray, isAllowTalkArray: BooleanArray)
    fun OnBatchSignLanguageInterpreterUserStatusChanged(confInstType: Int, roomID: Int, userIDArray: LongArray, optionsArray: LongArray)
    fun OnSignLanguageInterpretationStatusChange(confInstType: Int, roomID: Int, oldStatus: Int, newStatus: Int)
}
