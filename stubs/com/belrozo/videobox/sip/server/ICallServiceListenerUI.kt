// Stand-in for the SIP engine's call-service callback sink (native in the product): init() gets a handle that other sinks attach to.
package com.belrozo.videobox.sip.server

class ICallServiceListenerUI : NativeListenerBase() {
    companion object {
        @JvmStatic
        val instance: ICallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ICallServiceListenerUI() }
    }

    override fun nativeInit(): Long = StandInNativeHandles.next()

    override fun nativeUninit() {
        mNativeHandler = 0
    }
}
