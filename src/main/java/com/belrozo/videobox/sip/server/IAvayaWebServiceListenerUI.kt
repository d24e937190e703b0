/*
 * Fans out call-history events for a web service to every registered listener, turning incoming
 * values into Kotlin types. Each protected entry point wraps a private Impl in a try/catch that
 * hands any Throwable to the thread's default uncaught-exception handler, so an exception from a
 * listener, or from a listener of the wrong type, does not escape to the caller. Each Impl logs,
 * may filter or decode its input, then casts every entry of mListenerList.all to
 * IAvayaWebServiceListener and invokes the matching callback in list order. nativeInit and
 * nativeUninit tie the object to a native handle stored in mNativeHandler.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.ISipListenerBase
import us.zoom.proguard.ZmLog

class IAvayaWebServiceListenerUI : NativeListenerBase() {

    companion object {
        private const val TAG = "IAvayaWebServiceListenerUI"

        @JvmStatic
        val instance: IAvayaWebServiceListenerUI by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaWebServiceListenerUI()
        }
    }

    /**
     * Avaya Web service 通知
     */
    interface IAvayaWebServiceListener : ISipListenerBase {
        /**
         * 通知更新历史记录信息
         */
        fun onNotifyCallHistoryUpdated() {

        }

        /**
         * 删除指定历史记录
         * @param errorCode
         * @param ids 历史记录id
         */
        fun onDeletedCallHistory(errorCode: Int, ids: List<String>) {

        }

        /**
         * 获取历史记录
         * @param historyList 历史记录
         */
        fun onRefreshCallHistory(historyList: List<PhoneProtos.CallHistoryProto>) {

        }


        /**
         * 删除全部历史记录
         * @param errorCode
         */
        fun onDeletedAllCallHistory(errorCode: Int) {

        }
    }

    protected fun OnDeletedAllCallHistory(errorCode: Int) {
        try {
            OnDeletedAllCallHistoryImpl(errorCode)
        } catch (e: Throwable) {
            // When no default handler is installed, the ?. call does nothing and the exception is
            // dropped, so the method simply returns.
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnDeletedAllCallHistoryImpl(errorCode: Int) {
        ZmLog.info(TAG, "OnDeletedAllCallHistoryImpl begin, errorCode: $errorCode")
        // Each listener is cast unconditionally; one that does not implement
        // IAvayaWebServiceListener throws ClassCastException, which ends the loop for the
        // listeners after it and is passed on by OnDeletedAllCallHistory.
        mListenerList.all.forEach {
            (it as IAvayaWebServiceListener).onDeletedAllCallHistory(errorCode)
        }
        ZmLog.info("IPBXCallServiceListenerUI", "OnDeletedAllCallHistoryImpl end")
    }

    protected fun OnDeletedCallHistory(errorCode: Int, ids: MutableList<String>) {
        try {
            OnDeletedCallHistoryImpl(errorCode, ids)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnDeletedCallHistoryImpl(errorCode: Int, callHistoryIds: MutableList<String>) {
        ZmLog.info(TAG, "OnDeletedCallHistoryImpl begin, errorCode: $errorCode")
        // An empty id list stops here before any listener is called, whatever the errorCode; for
        // example, errorCode 3 with no ids notifies nobody.
        if (callHistoryIds.isEmpty()) {
            return
        }
        mListenerList.all.forEach {
            (it as IAvayaWebServiceListener).onDeletedCallHistory(errorCode, callHistoryIds)
        }
        ZmLog.info("IPBXCallServiceListenerUI", "OnDeletedCallHistoryImpl end")
    }

    protected fun OnRefreshCallHistory(historyList: ByteArray) {
        try {
            OnRefreshCallHistoryImpl(historyList)
        } catch (e: Throwable) {
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnRefreshCallHistoryImpl(content: ByteArray) {
        ZmLog.info(TAG, "OnRefreshCallHistoryImpl begin")
        // Malformed bytes are logged and dropped without notifying anyone; a zero-length array
        // parses as an empty message, so listeners receive an empty list.
        val callHistoryList = try {
            PhoneProtos.CallHistoryList.parseFrom(content)
        } catch (e: InvalidProtocolBufferException) {
            ZmLog.error(TAG, e, "OnRefreshCallHistoryImpl, parse content failed!")
            return
        } ?: return


        mListenerList.all.forEach {
            (it as IAvayaWebServiceListener).onRefreshCallHistory(callHistoryList.callhistorysList)
        }
        ZmLog.info("IPBXCallServiceListenerUI", "OnRefreshCallHistoryImpl end")
    }

    fun OnNotifyCallHistoryUpdated() {
        ZmLog.info("IPBXCallServiceListenerUI", "OnNotifyCallHistoryUpdated begin")
        mListenerList.all.forEach {
            (it as IAvayaWebServiceListener).onNotifyCallHistoryUpdated()
        }
        ZmLog.info("IPBXCallServiceListenerUI", "OnNotifyCallHistoryUpdated end")
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Release happens only once a handle exists, and the stored handle is cleared to 0 after
        // it is freed.
        if (this.initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }
}
