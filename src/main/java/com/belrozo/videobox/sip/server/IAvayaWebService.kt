/*
 * Wraps a native web-service handle and exposes listener registration and call-history operations.
 * Every method checks the handle first: with a zero handle the calls do nothing and
 * isCallHistoryAvailable returns false. The listener calls pass the handle of the
 * IAvayaWebServiceListenerUI singleton to native code together with this handle.
 */
package com.belrozo.videobox.sip.server

public class IAvayaWebService(private val nativeHandle: Long) {

    public fun removeListener() {
        if (nativeHandle == 0L) {
            return
        }
        val listenerUI = IAvayaWebServiceListenerUI.instance
        // Removal never initializes the listener. If the listener is not initialized, this call
        // does nothing.
        if (!listenerUI.initialized()) {
            return
        }
        removeListenerImpl(nativeHandle, listenerUI.mNativeHandler)
    }

    public fun setListener() {
        if (nativeHandle == 0L) {
            return
        }
        val listenerUI = IAvayaWebServiceListenerUI.instance
        // Unlike removeListener, this initializes the listener on demand, and a zero result from
        // init skips registration.
        if (!listenerUI.initialized() && listenerUI.init() == 0L) {
            return
        }
        setListenerImpl(nativeHandle, listenerUI.mNativeHandler)
    }

    public fun isCallHistoryAvailable(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isCallHistoryAvailableImpl(nativeHandle)
    }

    public fun deleteCallHistory(dialogIds: List<String>) {
        if (nativeHandle == 0L) {
            return
        }
        deleteCallHistoryImpl(nativeHandle, dialogIds)
    }

    public fun deleteAllCallHistory() {
        if (nativeHandle == 0L) {
            return
        }
        deleteAllCallHistoryImpl(nativeHandle)
    }

    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)

    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)

    private external fun isCallHistoryAvailableImpl(nativeHandle: Long): Boolean

    private external fun deleteCallHistoryImpl(nativeHandle: Long, list: List<String>)

    private external fun deleteAllCallHistoryImpl(nativeHandle: Long)

    public fun getNativeHandle() : Long {
        return nativeHandle
    }
}
