/*
 * Bridges call-service events from native code to Kotlin listeners. Each protected On* entry point
 * wraps a private *Impl method, which logs, updates any shared manager the event affects, and then
 * passes the event to the listeners in mListenerList. The one shared instance is attached to
 * native code by nativeInit, which first makes sure the ICallServiceListenerUI singleton has a
 * native handle and then passes that handle on, so the base listener must be initialized before
 * this one. Events specific to this listener reach only listeners that implement
 * IAvayaCallServiceListener. The voicemail-indicator and meeting-audio events are sent to every
 * registered listener, each treated as an IPSICallServiceListener.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.PushTokenKeySchemaHelper
import us.zoom.proguard.ZmLog as ZMLog

public open class IAvayaCallServiceListenerUI : IPSICallServiceListenerUI() {
    companion object {
        public const val TAG: String = "IAvayaCallServiceListenerUI"

        @JvmStatic
        public val instance: IAvayaCallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaCallServiceListenerUI()
        }
    }

    /**
     * Every callback has an empty default body, so an implementer overrides only the events it
     * needs. Dispatchers that check for this interface skip any registered listener that does not
     * implement it.
     */
    public interface IAvayaCallServiceListener : IPSICallServiceListenerUI.IPSICallServiceListener {
        public fun onVmNumberUpdate(vmNumber : String) {

        }

        public fun onPushCallResult(result : PhoneProtos.AvayaPushCallResult) {

        }

        public fun onPushPickupReady(gsid : String, isPickReady : Boolean) {

        }

        public fun onUpdateDialogId(callID : String, dialogID : String) {

        }

        public fun onSetupPushTokenKeySchema(key: String, schema: String) {

        }

        public fun onAcceptPushCallResult(

            success: Boolean,
            gsid: String,
            peerName: String,
            peerNumber: String
        ) {
        }
    }

    override fun nativeInit(): Long {
        val mListenerUI = ICallServiceListenerUI.instance
        // Because of the short-circuit, init() runs only when the base listener is not yet
        // initialized. If that init returns zero, there is no handle to chain onto, so 0 is
        // returned and nativeInitImpl is never called.
        if (!mListenerUI.initialized() && mListenerUI.init() == 0L) {
            return 0
        }
        // Passes the base listener's handle, not this object's, to the native side, and returns
        // whatever the native side gives back.
        return nativeInitImpl(mListenerUI.mNativeHandler)
    }

    override fun nativeUninit() {
        // Releases the native side only when a handle exists, then sets mNativeHandler to 0 so the
        // released value is not kept.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private fun OnSetupPushTokenKeySchemaImpl(tokenKey: String, schema: String) {
        ZMLog.d(TAG, "OnSetupPushTokenKeySchemaImpl begin,%s, %s", tokenKey, schema)
        // The schema goes to the helper before any listener runs, so it is stored even when no
        // listener is registered or a listener throws.
        PushTokenKeySchemaHelper.setPushTokenKeySchema(tokenKey, schema)

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onSetupPushTokenKeySchema(tokenKey, schema)
            }
        }
        ZMLog.d(TAG, "OnSetupPushTokenKeySchemaImpl end")
    }

    private fun OnUpdateVMNumberImpl(vmNumber: String) {
        ZMLog.d(TAG, "OnUpdateVMNumberImpl begin,%s", vmNumber)

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onVmNumberUpdate(vmNumber)
            }
        }
        ZMLog.d(TAG, "OnUpdateVMNumberImpl end")
    }

    private fun OnPushCallResultImpl(protoData: ByteArray?) {
        ZMLog.d(TAG, "OnPushCallResultImpl begin")

        var rsp: PhoneProtos.AvayaPushCallResult? = null
        // Null or empty data skips parsing. A parse failure is logged and also leaves rsp null.
        if (protoData != null && protoData.isNotEmpty()) {
            try {
                rsp = PhoneProtos.AvayaPushCallResult.parseFrom(protoData)
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.e(TAG, e, "[OnPushCallResultImpl]exception")
            }
        }
        // Without a parsed result, no listener is notified and the end log is not written. For
        // example, a zero-length array returns here.
        if (rsp == null) {
            return
        }

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onPushCallResult(rsp)
            }
        }
        ZMLog.d(TAG, "OnPushCallResultImpl end")
    }

    private fun OnPushPickupReadyImpl(gsid: String, isPickReady: Boolean) {
        ZMLog.d(TAG, "OnPushPickupReadyImpl begin,%s, %b", gsid, isPickReady)

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onPushPickupReady(gsid, isPickReady)
            }
        }
        ZMLog.d(TAG, "OnPushPickupReadyImpl end")
    }

    private fun OnWMIMessageCountChangedImpl(total: Int, unread: Int, isMessageAvailable: Boolean) {
        ZMLog.d(
            TAG, "OnWMIMessageCountChangedImpl begin,%d, %d, %b",
            total, unread, isMessageAvailable
        )
        // The call manager gets the counts before any listener runs, so it is updated even if a
        // listener then throws.
        CmmSIPCallManager.getInstance().updateWMIMessageCount(total, unread, isMessageAvailable)

        val listeners = mListenerList.all
        // Unlike the IAvayaCallServiceListener-only events, every registered listener is cast here
        // without a type check, so each one is expected to implement IPSICallServiceListener.
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener)
                .onWMIMessageCountChanged(total, unread, isMessageAvailable)
        }
        ZMLog.d(TAG, "OnWMIMessageCountChangedImpl end")
    }

    private fun OnWMIActiveImpl(isActive: Boolean) {
        ZMLog.d(TAG, "OnWMIActiveImpl begin,%b", isActive)

        val listeners = mListenerList.all
        // Uses the same unchecked cast as the message-count dispatch, so every listener must
        // implement IPSICallServiceListener.
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener).onWMIActive(isActive)
        }
        ZMLog.d(TAG, "OnWMIActiveImpl end")
    }

    private fun OnUpdateDialogIdImpl(callID: String, dialogID: String) {
        ZMLog.d(TAG, "OnUpdateDialogIdImpl begin,%s, %s", callID, dialogID)

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onUpdateDialogId(callID, dialogID)
            }
        }
        ZMLog.d(TAG, "OnUpdateDialogIdImpl end")
    }

    private fun OnMeetingAudioSessionStatusImpl(isAvailable: Boolean) {
        ZMLog.d(TAG, "OnMeetingAudioSessionStatusImpl begin,%b", isAvailable)
        // The audio session manager receives the new state before any listener is called.
        SipAudioSessionManager.getInstance().setMeetingAudioSessionAvailable(isAvailable)

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener).onMeetingAudioSessionStatus(isAvailable)
        }
        ZMLog.d(TAG, "OnMeetingAudioSessionStatusImpl end")
    }

    private fun OnAcceptPushCallResultImpl(
        success: Boolean,
        gsid: String,
        peerName: String,
        peerNumber: String
    ) {
        ZMLog.d(
            TAG, "OnAcceptPushCallResultImpl begin, %b, %s, %s, %s",
            success, gsid, peerName, peerNumber
        )

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onAcceptPushCallResult(success, gsid, peerName, peerNumber)
            }
        }
        ZMLog.d(TAG, "OnAcceptPushCallResultImpl end")
    }

    private fun OnMeetingAskToEnableSipAudioImpl(enabled: Boolean) {
        ZMLog.d(TAG, "OnMeetingAskToEnableSipAudioImpl begin,%b", enabled)

        val listeners = mListenerList.all
        // Sent to every registered listener through the same unchecked cast to
        // IPSICallServiceListener.
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener).onMeetingAskToEnableSipAudio(enabled)
        }
        ZMLog.d(TAG, "OnMeetingAskToEnableSipAudioImpl end")
    }

    /**
     * A JNI entry point that takes the base listener's handle. Its result is what nativeInit
     * returns, and 0 means failure.
     */
    private external fun nativeInitImpl(nativeHandle: Long): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    // Native callbacks: any failure is handed to the default uncaught exception handler.
    protected fun OnSetupPushTokenKeySchema(key: String, schema: String) {
        // Nothing is rethrown to the native caller. If no default handler is installed, the ?.
        // call drops the throwable silently.
        try {
            OnSetupPushTokenKeySchemaImpl(key, schema)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    protected fun OnUpdateVMNumber(vmNumber: String) {
        try {
            OnUpdateVMNumberImpl(vmNumber)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    /**
     * The array may be null; OnPushCallResultImpl handles null and empty data the same way and
     * notifies nobody.
     */
    protected fun OnPushCallResult(protoData: ByteArray?) {
        try {
            OnPushCallResultImpl(protoData)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    protected fun OnPushPickupReady(gsid: String, isPickReady: Boolean) {
        try {
            OnPushPickupReadyImpl(gsid, isPickReady)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    /**
     * A throw from the call manager or from any listener ends the dispatch, so listeners after the
     * one that threw are not notified.
     */
    protected fun OnWMIMessageCountChanged(total: Int, unread: Int, isMessageAvailable: Boolean) {
        try {
            OnWMIMessageCountChangedImpl(total, unread, isMessageAvailable)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    protected fun OnWMIActive(isActive: Boolean) {
        try {
            OnWMIActiveImpl(isActive)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    protected fun OnUpdateDialogId(callID: String, dialogID: String) {
        try {
            OnUpdateDialogIdImpl(callID, dialogID)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    protected fun OnMeetingAudioSessionStatus(isAvailable: Boolean) {
        try {
            OnMeetingAudioSessionStatusImpl(isAvailable)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    protected fun OnAcceptPushCallResult(success: Boolean, gsid: String, peerName: String, peerNumber: String) {
        try {
            OnAcceptPushCallResultImpl(success, gsid, peerName, peerNumber)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }

    /**
     * As with the other entry points, an exception from one listener stops delivery to the
     * listeners after it.
     */
    protected fun OnMeetingAskToEnableSipAudio(enabled: Boolean) {
        try {
            OnMeetingAskToEnableSipAudioImpl(enabled)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable
            )
        }
    }
}
