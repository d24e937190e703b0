// Plain stand-ins for the phone side the meeting uses: the Android U+ call control of the one phone call it manages, and dialing.
package us.zoom.proguard

import android.content.Context
import android.content.Intent
import android.net.Uri

class ZmCallControllerManager private constructor(val context: Context) {
    enum class CallState { IDLE, ACTIVE, DECLINED, ENDED }

    class CallController {
        var isMuted = false
            private set

        fun setMuted(mute: Boolean) {
            isMuted = mute
        }
    }

    private var callController: CallController? = null
    var state = CallState.IDLE
        private set

    fun getCallController() = callController

    fun startCall() = activate()
    fun acceptCall() = activate()
    fun returnToCall() {
        if (callController != null) state = CallState.ACTIVE
    }
    fun declineCall() = finish(CallState.DECLINED)
    fun endCall() = finish(CallState.ENDED)

    private fun activate() {
        if (callController == null) callController = CallController()
        state = CallState.ACTIVE
    }

    private fun finish(end: CallState) {
        callController = null
        state = end
    }

    companion object {
        private var instance: ZmCallControllerManager? = null

        @JvmStatic @Synchronized
        fun getInstance(context: Context) =
            instance ?: ZmCallControllerManager(context.applicationContext).also { instance = it }
    }
}

object ZmPhoneUtil {
    @JvmStatic fun dial(context: Context, phoneNumber: String) =
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
}
