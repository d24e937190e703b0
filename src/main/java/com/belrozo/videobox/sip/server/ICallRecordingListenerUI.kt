/*
 * Dispatches call-recording events to every registered ICallRecordingListener and owns the native
 * handle that ICallRecordingController.bindListener passes to the recording object. Each protected
 * entry point wraps a private Impl in try/catch and forwards any Throwable, including a
 * ClassCastException from a listener of another type, to the default uncaught-exception handler,
 * or drops it when none is set. Each Impl logs its arguments, then calls the matching method on
 * every entry of mListenerList.all in list order.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.ISipListenerBase
import us.zoom.proguard.ZmLog

class ICallRecordingListenerUI : NativeListenerBase(){
    companion object{
        const val TAG = "ICallRecordingListenerUI"

        @JvmStatic
        val instance:ICallRecordingListenerUI by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            ICallRecordingListenerUI()
        }
    }

    /**
     * These methods have no default bodies, so a class implementing the interface directly must
     * provide all three.
     */
    interface ICallRecordingListener:ISipListenerBase {
        fun onCallRecordingResult(callId:String, result:Int, error: Int)
        fun onCallAutoRecordingEvent(callId:String, enable:Int, error: Int)
        fun onCallRecordingStatusUpdate(callId:String, status: Int)
    }

    /**
     * The empty implementations let a subclass override only the callbacks it needs.
     */
    open class ICallRecordingListenerAdapter : ICallRecordingListener{
        override fun onCallRecordingResult(callId: String, result: Int, error: Int) {

        }

        override fun onCallAutoRecordingEvent(callId: String, enable: Int, error: Int) {

        }

        override fun onCallRecordingStatusUpdate(callId: String, status: Int) {

        }
    }

    protected fun OnCallRecordingResult(callId: String, result: Int, error: Int) {
        try {
            OnCallRecordingResultImpl(callId, result, error)
        } catch (e: Throwable) {
            val exceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            exceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnCallRecordingResultImpl(callId: String, result: Int, error: Int) {
        ZmLog.info(TAG, "OnCallRecordingResultImpl begin, %s,%d,%d", callId, result, error)
        mListenerList.all.forEach{
            (it as ICallRecordingListener).onCallRecordingResult(callId, result, error)
        }

        ZmLog.info(TAG, "OnCallRecordingResultImpl end")
    }
    protected fun OnCallAutoRecordingEvent(callid: String, enable: Int, error: Int) {
        try {
            OnCallAutoRecordingEventImpl(callid, enable, error)
        } catch (e: Throwable) {
            val exceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            exceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnCallAutoRecordingEventImpl(callId: String, enable: Int, error: Int) {
        // Only callId and enable are logged; error is passed on to the listeners.
        ZmLog.info(TAG, "OnCallAutoRecordingEventImpl begin, %s, %d", callId, enable)
        mListenerList.all.forEach{
            (it as ICallRecordingListener).onCallAutoRecordingEvent(callId, enable, error)
        }

        ZmLog.info(TAG, "OnCallAutoRecordingEventImpl end")
    }
    protected fun OnCallRecordingStatusUpdate(callId: String, status: Int) {
        try {
            OnCallRecordingStatusUpdateImpl(callId, status)
        } catch (e: Throwable) {
            val exceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            exceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnCallRecordingStatusUpdateImpl(callId: String, status: Int) {
        ZmLog.info(TAG, "OnCallRecordingStatusUpdateImpl begin, %s,%d", callId, status)
        mListenerList.all.forEach{
            (it as ICallRecordingListener).onCallRecordingStatusUpdate(callId, status)
        }

        ZmLog.info(TAG, "OnCallRecordingStatusUpdateImpl end")
    }
    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Native release runs only while the object is initialized, and mNativeHandler is reset to 0
     * afterwards; bindListener calls init() again whenever initialized() reports false.
     */
    override fun nativeUninit() {
        if (this.initialized()){
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }
}
