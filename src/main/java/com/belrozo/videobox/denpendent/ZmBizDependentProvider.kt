/*
 * Supplies the audio, main board, caption and share interfaces by forwarding each call to app-side
 * singletons such as the PT app, audio manager, audio helper, call controller manager and toast
 * helper. Each implementation is an inner class, built on first access of its lazy property and
 * then reused. The audio implementation also drives the holding-audio tip, dialing, call mute,
 * call actions and the Bluetooth connect permission check. Several of these look up the running
 * conference activity and do nothing when it is absent.
 */
package com.belrozo.videobox.denpendent

import android.Manifest
import android.content.Context
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.confapp.TipMessageType
import com.belrozo.videobox.ConfActivity as ZmConfActivity
import com.belrozo.videobox.mainboard.IMainBoard
import com.belrozo.videobox.mainboard.module.ZmMainBoardFactory
import com.belrozo.videobox.ptapp.PTApp as ZmPTApp
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation
import com.belrozo.videobox.view.tipsnew.NormalMessageButtonTipNew

import us.zoom.component.blbase.blcore.messenger.messages.platform.IZmPTAwareMessage
import us.zoom.core.model.ZmMainboardType
import us.zoom.libtools.receiver.HeadsetUtil
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.AudioApi
import us.zoom.proguard.CloseCaptionApi
import us.zoom.proguard.MainBoardApi
import us.zoom.proguard.MainBoardModule
import us.zoom.proguard.ShareApi
import us.zoom.proguard.TipMessage
import us.zoom.proguard.ZmAudioHelper
import us.zoom.proguard.ZmAudioManager
import us.zoom.proguard.ZmCallControllerManager
import us.zoom.proguard.ZmCaptionManager
import us.zoom.proguard.ZmFeatureConfig
import us.zoom.proguard.ZmLog
import us.zoom.proguard.PermissionUtils as ZmPermissionUtil
import us.zoom.proguard.ZmPhoneUtil
import us.zoom.proguard.ZmToast
import us.zoom.proguard.AudioSourceNotifier
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.androidlib.app.ZMTipFragment
import us.zoom.videomeetings.R

class ZmBizDependentProvider {
    companion object {
        const val TAG = "ZmBizDependentProvider"
    }

    /**
     * Plain by lazy uses synchronized initialization, so concurrent first reads still build a
     * single instance.
     */
    val mainBoardDependentApi by lazy {
        MainBoardDependentApi()
    }

    val audioDependentApi by lazy { AudioDependentApi() }

    /**
     * One shared tip object: onHoldingAudioChanged shows and dismisses this same instance, so a
     * dismiss reaches the tip shown earlier.
     */
    val mNormalMessageButtonTipNew by lazy { NormalMessageButtonTipNew() }

    val closeCaptionDependentApi: CloseCaptionApi by lazy { CloseCaptionDependentApi() }

    val mShareDependentApi: ShareApi by lazy { ShareDependentApi() }

    inner class ShareDependentApi : ShareApi {
        override fun getGiftUpgradeUrl(): String {
            return ZmPTApp.getInstance().confApp.giftUpgradeUrl
        }
    }

    inner class CloseCaptionDependentApi : CloseCaptionApi {
        override fun enableMeetingManualCaption(enable: Boolean) {
            ZmCaptionManager.enableMeetingManualCaption(enable)
        }
    }

    inner class MainBoardDependentApi : MainBoardApi {
        override fun createMainBoard(zmMainboardType: ZmMainboardType, mainBoard: IMainBoard): MainBoardModule {
            return ZmMainBoardFactory.createMainBoard(zmMainboardType, mainBoard)
        }

        override fun notifyStabilityServiceCrashInfo() {
            VideoBoxApplication.getNonNullSelfInstance().notifyStabilityServiceCrashInfo()
        }

        override fun getSdkAuthResult(): Int {
            return ZmPTApp.getInstance().sdkApp.getSdkAuthResult()
        }
    }

    /**
     * Inner so that onHoldingAudioChanged can reach mNormalMessageButtonTipNew on the enclosing
     * provider.
     */
    inner class AudioDependentApi : AudioApi {
        override fun showToast(text: String?, duration: Int) {
            ZmToast.show(text, duration)
        }

        override fun updateCarConnectState() {
            PTAppDelegation.getInstance().updateCarConnectState()
        }

        override fun showAudioStoppedByCallOffhook() {
            ZmToast.show(R.string.zm_msg_audio_stopped_by_call_offhook, Toast.LENGTH_LONG)
        }

        override fun isAudioActive(): Boolean {
            return ZmAudioManager.getInstance().isAudioActive()
        }

        override fun disconnectAudio() {
            // Disconnecting goes through the audio controller from ZmAudioHelper, while the status
            // checks above and below query ZmAudioManager.
            val audioControllerInterface = ZmAudioHelper.getInstance().getAudioController()
            audioControllerInterface.disconnectAudio()
        }

        override fun isAudioConnected(): Boolean {
            return ZmAudioManager.getInstance().isAudioConnected()
        }

        override fun onAudioSourceTypeChanged(audioSourceType: Int) {
            AudioSourceNotifier.getInstance().onAudioSourceTypeChanged(audioSourceType)
        }

        override fun sendAudioMessage(functionName: Int, value: ByteArray?) {
            ZmAudioManager.getInstance().sendMessage(functionName, value)
        }

        override fun onHoldingAudioChanged(enable: Boolean) {
            // When true, the tip is shown only if a conference activity is running; otherwise
            // nothing happens. When false, dismiss runs only while a tip with the
            // TIP_HOLDING_AUDIO key is shown, so repeated false calls change nothing.
            if (enable) {
                val activity = ZMActivity.getActivity(ZmConfActivity::class.java.name)
                if (activity != null) {
                    // The tip is keyed by TIP_HOLDING_AUDIO.name, the same key isTipShown checks
                    // in the else branch, which ties show and dismiss together.
                    val message = TipMessage.Builder(TipMessageType.TIP_HOLDING_AUDIO.name, 0L).setMessage(activity.getString(R.string.zm_msg_unhold_meeting_audio_516154)).builder()
                    mNormalMessageButtonTipNew.showforCS(activity.supportFragmentManager, message)
                }
            } else {
                if (ZMTipFragment.isTipShown(TipMessageType.TIP_HOLDING_AUDIO.name)) {
                    mNormalMessageButtonTipNew.dismiss()
                }
            }
        }

        override fun callPhoneNumber(phoneNumber: String) {
            // With no conference activity found, the number is not dialed and no error is
            // reported.
            val activity = ZMActivity.getActivity(ZmConfActivity::class.java.name)
            if (activity != null) {
                ZmPhoneUtil.dial(activity, phoneNumber)
            }
        }

        override fun setCallMuted(mute: Boolean) {
            // Only on Android 14 (U) and later; on older versions the request is dropped, and a
            // null call controller is skipped as well.
            if (ZmOsUtils.isAtLeastU()) {
                val controller = ZmCallControllerManager.getInstance(VideoBoxApplication.getNonNullInstance()).getCallController()
                controller?.setMuted(mute)
            }
        }

        override fun handleCallAction(action: Int) {
            // An action runs only on Android 14 or later with the smart call detect feature on;
            // otherwise it is ignored.
            if (ZmOsUtils.isAtLeastU()) {
                val isSmartCallDetectFeatureOn = ZmFeatureConfig.getInstance().isSmartCallDetectEnabled()
                if (!isSmartCallDetectFeatureOn) {
                    return
                }

                val callController = ZmCallControllerManager.getInstance(VideoBoxApplication.getNonNullInstance())
                // Action codes are matched exactly as single values. For example, 4 and 16 both
                // return to the call, while any unlisted value, including a combination such as 3,
                // falls to the empty else branch and does nothing.
                when (action) {
                    1 -> {
                        callController.acceptCall()
                    }
                    2 -> {
                        callController.declineCall()
                    }
                    4, 16 -> {
                        callController.returnToCall()
                    }
                    8 -> {
                        callController.endCall()
                    }
                    32 -> {
                        callController.startCall()
                    }
                    else -> {}
                }
            }
        }

        override fun disablePhoneAudio() {
            // Uses the same sendMessage channel as sendAudioMessage, with the
            // ACTION_DISABLE_PHONE_AUDIO ordinal as the function code and no payload.
            ZmAudioManager.getInstance().sendMessage(IZmPTAwareMessage.ACTION_DISABLE_PHONE_AUDIO.ordinal, null)
        }

        override fun checkBluetoothPermission(context: Context) {
            // BLUETOOTH_CONNECT became a runtime permission in Android 12 (S), so on older
            // versions nothing is checked or requested.
            if (ZmOsUtils.isAtLeastS()) {
                if (ZmPermissionUtil.hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                    return
                }
                // The permission is pursued only while a Bluetooth headset is on; without one, a
                // missing permission is left as is.
                if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                    //proceed permission request
                    ZmLog.debug(TAG, "checkBluetoothPermission: ")
                    // Both the rationale check and the request need an activity, so a plain
                    // Context gets neither a toast nor a request.
                    if (context is FragmentActivity) {
                        // When a rationale should be shown, only a toast is given and no request
                        // is made; otherwise the runtime request goes out with request code 1030,
                        // which the result handler must match.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                            ZmToast.show(context.getString(R.string.zm_title_unable_access_notifications_516165) + ", " + context.getString(R.string.zm_msg_unable_access_notifications_516165), Toast.LENGTH_LONG)
                        } else {
                            ZmPermissionUtil.requestPermissions(context, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 1030)
                        }
                    }
                }
            }
        }
    }
}
