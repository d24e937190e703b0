/*
 * Stand-ins for the meeting engine's helpers that the room-system transfer uses: the companion-mode
 * manager (the node id of the companion session, set when one starts; the messages it is asked to
 * send are recorded), the provider of the engine's stored meetings, the meeting-number parser and
 * the error log.
 */
package us.zoom.proguard

import com.belrozo.videobox.ptapp.MeetingHelper

object CompanionModeManager {
    @JvmStatic fun getInstance(): CompanionModeManager = this

    var nodeId: Long = 0

    /** Messages asked to be sent, as (what, param), in order. */
    @JvmField val sentMessages = mutableListOf<Pair<Int, ByteArray?>>()

    fun sendMessage(what: Int, param: ByteArray?) {
        sentMessages.add(what to param)
    }
}

object MeetingHelperProvider {
    private val helper = MeetingHelper()
    @JvmStatic fun getMeetingHelper(): MeetingHelper? = helper
}

object MeetingNumberParser {
    /** The digits of a number written with spaces or dashes; 0 when it is no number. */
    @JvmStatic fun parseMeetingNumber(text: String?): Long =
        text?.replace(" ", "")?.replace("-", "")?.toLongOrNull() ?: 0
}

object ZmErrorLogger {
    @JvmStatic fun logError(msg: String?) = ZmLog.e("ZmErrorLogger", msg)
}
