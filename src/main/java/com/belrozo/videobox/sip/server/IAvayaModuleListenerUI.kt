/*
 * Forwards the native reboot event to every registered IAvayaModuleListener through the one shared
 * instance. nativeInit chains onto the IModuleBaseListenerUI singleton: it initializes that
 * singleton first when it is not yet initialized and returns 0 if that init fails. OnReboot wraps
 * the dispatch so that a throwing listener reaches the default uncaught exception handler instead
 * of native code.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.ISipListenerBase
import us.zoom.proguard.ZmLog as ZMLog

public class IAvayaModuleListenerUI : NativeListenerBase() {
    companion object {
        public const val TAG: String = "IAvayaModuleListenerUI"

        @JvmStatic
        public val instance: IAvayaModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaModuleListenerUI()
        }
    }

    public interface IAvayaModuleListener : ISipListenerBase {

        public fun onReboot() {

        }
    }

    override fun nativeInit(): Long {
        val mListenerUI = IModuleBaseListenerUI.instance
        if (!mListenerUI.initialized() && mListenerUI.init() == 0L) {
            return 0
        }
        return nativeInitImpl(mListenerUI.mNativeHandler)
    }

    private fun OnRebootImpl() {
        ZMLog.d(TAG, "OnRebootImpl start")

        val listeners = mListenerList.all
        // Every listener is cast without a type check, so each one registered here is expected to
        // implement IAvayaModuleListener.
        for (listener in listeners) {
            (listener as IAvayaModuleListener).onReboot()
        }
        ZMLog.d("ICallServiceListenerUI", "OnRebootImpl end")
    }

    protected fun OnReboot() {
        try {
            OnRebootImpl()
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    override fun nativeUninit() {
        if (initialized()) {
            // The handle is set to 0 only after the native release has run.
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(nativeHandle: Long): Long

    private external fun nativeUninitImpl(nativeHandle: Long)
}
