/*
 * Gives out the LTT and raise-hand universal-UI handlers as interface types. Each handler is a
 * native wrapper created on first request and reused afterwards.
 */
package us.zoom.component.sdk.meetingsdk.scene.universalui

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.sdk.meetingsdk.jni.universalui.ZmLTTUniversalUINative
import us.zoom.component.sdk.meetingsdk.jni.universalui.ZmRaiseHandUniversalUINative

import us.zoom.proguard.IUniversalUICtrl
import us.zoom.proguard.ILTTUniversalUI
import us.zoom.proguard.IRaiseHandUniversalUI

class ZmUniversalUICtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : IUniversalUICtrl {

    /**
     * Each wrapper is built with no arguments, so neither uses the context or scope passed to this
     * controller.
     */
    private val lttNative:ZmLTTUniversalUINative by lazy {
        ZmLTTUniversalUINative()
    }

    private val raiseHandNative:ZmRaiseHandUniversalUINative by lazy {
        ZmRaiseHandUniversalUINative()
    }

    /**
     * Every call returns the same lazily created wrapper.
     */
    override fun getLtt(): ILTTUniversalUI = lttNative
    override fun getRaiseHand(): IRaiseHandUniversalUI = raiseHandNative

    companion object {
        private const val TAG = "ZmUniversalUICtrl"
    }
}
