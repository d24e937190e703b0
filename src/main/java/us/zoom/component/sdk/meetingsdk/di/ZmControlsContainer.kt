/*
 * Hands out the audio, video, share, user and universal-UI controllers through the
 * IControlsContainer interface. Each controller is built only when its getter is first called, and
 * all of them receive the same application context and coroutine scope given to this container.
 */
package us.zoom.component.sdk.meetingsdk.di

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.sdk.meetingsdk.scene.universalui.ZmUniversalUICtrl
import us.zoom.component.sdk.meetingsdk.scene.user.ZmUserCtrl

import us.zoom.proguard.IShareCtrl
import us.zoom.proguard.ZmAudioCtrl
import us.zoom.proguard.IUniversalUICtrl
import us.zoom.proguard.IUserCtrl
import us.zoom.proguard.ZmShareCtrl
import us.zoom.proguard.IVideoCtrl
import us.zoom.proguard.IControlsContainer
import us.zoom.proguard.IAudioCtrl
import us.zoom.proguard.ZmVideoCtrl

/**
 * The context and scope are not stored as fields; only the lazy initializers capture them, for use
 * when each controller is first built.
 */
class ZmControlsContainer(appCtx: Context, mainScope: CoroutineScope) : IControlsContainer {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls still build one
     * controller, and every later call returns that same instance.
     */
    private val audioCtrl:ZmAudioCtrl by lazy { ZmAudioCtrl(appCtx, mainScope) }
    private val shareCtrl:ZmShareCtrl by lazy { ZmShareCtrl(appCtx, mainScope) }
    private val videoCtrl:ZmVideoCtrl by lazy { ZmVideoCtrl(appCtx, mainScope) }
    private val userCtrl:ZmUserCtrl by lazy { ZmUserCtrl(appCtx, mainScope) }
    private val universalUICtrl:ZmUniversalUICtrl by lazy { ZmUniversalUICtrl(appCtx, mainScope) }

    /**
     * Each getter returns the interface type, hiding the members of the concrete controller class.
     */
    override fun getAudio(): IAudioCtrl = audioCtrl

    override fun getVideo(): IVideoCtrl = videoCtrl

    override fun getShare(): IShareCtrl = shareCtrl

    override fun getUser(): IUserCtrl = userCtrl

    override fun getUniversalUI(): IUniversalUICtrl = universalUICtrl

    companion object {
        private const val TAG = "ZmControlsContainer"
    }
}
