// Stand-in for the SIP engine's call-service wrapper base: a native service handle and the call-item lookups each service answers.
package com.belrozo.videobox.sip.server

abstract class ICallService(private val nativeHandle: Long) {
    fun getNativeHandle(): Long = nativeHandle

    abstract fun getCallItemByCallId(callId: String?): Long

    abstract fun getCallItemByIndex(index: Int): Long
}
