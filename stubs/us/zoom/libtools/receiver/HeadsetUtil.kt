// Stand-in for the meeting library's headset watcher: asks the system audio service whether a Bluetooth headset carries the audio.
package us.zoom.libtools.receiver

import android.media.AudioManager
import us.zoom.proguard.AppContextHolder

class HeadsetUtil private constructor() {
    @Suppress("DEPRECATION")
    fun isBluetoothHeadsetOn(): Boolean {
        val audioManager = AppContextHolder.INSTANCE.getAppContext().getSystemService(AudioManager::class.java) ?: return false
        return audioManager.isBluetoothA2dpOn || audioManager.isBluetoothScoOn
    }

    companion object {
        private val instance = HeadsetUtil()

        @JvmStatic fun getInstance() = instance
    }
}
