// Stand-in for the meeting module's dependency APIs that the host implements (main board, audio, caption, share) and the main board module it builds.
package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.mainboard.IMainBoard
import us.zoom.core.model.ZmMainboardType

open class MainBoardModule(val type: ZmMainboardType, val mainBoard: IMainBoard)

interface MainBoardApi {
    fun createMainBoard(zmMainboardType: ZmMainboardType, mainBoard: IMainBoard): MainBoardModule
    fun notifyStabilityServiceCrashInfo()
    fun getSdkAuthResult(): Int
}

interface AudioApi {
    fun showToast(text: String?, duration: Int)
    fun updateCarConnectState()
    fun showAudioStoppedByCallOffhook()
    fun isAudioActive(): Boolean
    fun disconnectAudio()
    fun isAudioConnected(): Boolean
    fun onAudioSourceTypeChanged(audioSourceType: Int)
    fun sendAudioMessage(functionName: Int, value: ByteArray?)
    fun onHoldingAudioChanged(enable: Boolean)
    fun callPhoneNumber(phoneNumber: String)
    fun setCallMuted(mute: Boolean)
    fun handleCallAction(action: Int)
    fun disablePhoneAudio()
    fun checkBluetoothPermission(context: Context)
}

interface CloseCaptionApi {
    fun enableMeetingManualCaption(enable: Boolean)
}

interface ShareApi {
    fun getGiftUpgradeUrl(): String
}
