// Stand-in for the SIP engine's PBX call-service callback sink (native in the product): init() gets a handle the service registers.
package com.belrozo.videobox.sip.server

class IPBXCallServiceListenerUI : NativeListenerBase() {
    companion object {
        private val sInstance: IPBXCallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPBXCallServiceListenerUI() }

        @JvmStatic
        fun getInstance(): IPBXCallServiceListenerUI = sInstance
    }

    override fun nativeInit(): Long = StandInNativeHandles.next()

    override fun nativeUninit() {
        mNativeHandler = 0
    }
}
