/* Stand-in for us.zoom.proguard.InterpretationSinkCallback: the callbacks that ZmInterpretationSink receives from the native meeting engine and forwards. */
package us.zoom.proguard

interface InterpretationSinkCallback {
    fun OnInterpretationStart(confInstType: Int, roomID: Int)
    fun OnInterpretationStop(confInstType: Int, roomID: Int)
    fun OnInterpreterInfoChanged(confInstType: Int, roomID: Int, userID: Long, changeType: Int)
    fun OnInterpreterListChanged(confInstType: Int, roomID: Int)
    fun OnInterpreterListenLanChanged(confInstType: Int, roomID: Int, listenLanguage: Int)
    fun OnParticipantActiveLanChanged(confInstType: Int, roomID: Int, userID: Long)
    fun OnParticipantActiveLanInvalid(confInstType: Int, roomID: Int)
}
