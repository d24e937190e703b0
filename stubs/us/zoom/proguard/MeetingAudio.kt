// Plain stand-ins for the meeting engine's audio session, audio source notice, manual caption switch, feature flags, toasts and tip messages (the engine itself is not here).
package us.zoom.proguard

import android.widget.Toast

/** The meeting's audio as the engine reports it; messages for the engine are kept in the order sent. */
object ZmAudioManager {
    var audioConnected = false
    var audioActive = false
    val sentMessages = ArrayList<Pair<Int, ByteArray?>>()

    @JvmStatic fun getInstance() = this
    fun isAudioConnected() = audioConnected
    fun isAudioActive() = audioActive
    fun disconnectAudio() {
        audioConnected = false
        audioActive = false
    }
    fun sendMessage(functionName: Int, value: ByteArray?) {
        sentMessages += functionName to value
    }
}

/** Hands out the audio controller, here the audio session itself. */
object ZmAudioHelper {
    @JvmStatic fun getInstance() = this
    fun getAudioController() = ZmAudioManager
}

object AudioSourceNotifier {
    var audioSourceType = 0
        private set

    @JvmStatic fun getInstance() = this
    fun onAudioSourceTypeChanged(audioSourceType: Int) {
        this.audioSourceType = audioSourceType
    }
}

object ZmCaptionManager {
    var manualCaptionEnabled = false
        private set

    @JvmStatic fun enableMeetingManualCaption(enable: Boolean) {
        manualCaptionEnabled = enable
    }
}

/** The engine's feature switches; off until the engine (or a test) turns them on. */
object ZmFeatureConfig {
    var smartCallDetectEnabled = false

    @JvmStatic fun getInstance() = this
    fun isSmartCallDetectEnabled() = smartCallDetectEnabled
}

object ZmToast {
    @JvmStatic fun show(text: CharSequence?, duration: Int) =
        Toast.makeText(AppContextHolder.INSTANCE.getAppContext(), text, duration).show()

    @JvmStatic fun show(resId: Int, duration: Int) = show(AppContextHolder.INSTANCE.getAppContext().getText(resId), duration)
}

/** One tip to show: its tag (the tip type's name), how long it stays (0 = until dismissed) and its text. */
class TipMessage(val tag: String, val duration: Long, val message: String?) {
    class Builder(private val tag: String, private val duration: Long) {
        private var message: String? = null

        fun setMessage(message: String?) = apply { this.message = message }
        fun builder() = TipMessage(tag, duration, message)
    }
}
