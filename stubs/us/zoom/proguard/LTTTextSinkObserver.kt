/* Stand-in for us.zoom.proguard.LTTTextSinkObserver: the callbacks that ZmLTTTextSink receives from the native meeting engine and forwards. */
package us.zoom.proguard

interface LTTTextSinkObserver {
    fun OnEventSpeakingLanguageIncorrect(confInstType: Int, roomID: Int, configuredLanguage: Int, potentialLanguage: Int)
    fun OnLTTTextMessageReceived(confInstType: Int, roomID: Int, contentArray: ByteArray, op: Int)
    fun OnMeetingSpeakingLanguageUpdated(confInstType: Int, roomID: Int, newLanguage: Int, oldLanguage: Int)
    fun OnMeetingSpeakingLanguageUpdatedByUser(confInstType: Int, roomID: Int, newLanguage: Int)
    fun OnStartLTTRequestApproved(confInstType: Int, roomID: Int)
    fun OnStartLTTRequestReceived(confInstType: Int, roomID: Int, userFrom: Long, enableTranslation: Boolean)
    fun OnStatusUpdated(confInstType: Int, roomID: Int, status: Int)
    fun SinkSub(confInstType: Int, roomID: Int, language: Int, source: Int, success: Boolean)
}
