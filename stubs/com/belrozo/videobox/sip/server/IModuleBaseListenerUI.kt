// Stand-in for the SIP engine's module callback sink (native in the product): init() gets a handle that module sinks attach to.
package com.belrozo.videobox.sip.server

class IModuleBaseListenerUI : NativeListenerBase() {
    companion object {
        @JvmStatic
        val instance: IModuleBaseListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IModuleBaseListenerUI() }
    }

    override fun nativeInit(): Long = StandInNativeHandles.next()

    override fun nativeUninit() {
        mNativeHandler = 0
    }
}
