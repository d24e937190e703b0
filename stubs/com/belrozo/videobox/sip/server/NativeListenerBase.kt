// Stand-in for the SIP engine's native callback sink base: holds the native handler once init() has made it and the Java listeners the callbacks go to.
package com.belrozo.videobox.sip.server

import us.zoom.androidlib.util.ListenerList
import us.zoom.proguard.ISipListenerBase
import java.util.concurrent.atomic.AtomicLong

abstract class NativeListenerBase {
    @JvmField
    var mNativeHandler: Long = 0

    @JvmField
    protected val mListenerList = ListenerList()

    fun initialized(): Boolean = mNativeHandler != 0L

    /** Makes the native handler if there is none yet; returns it (0 when the native side fails). */
    fun init(): Long {
        if (!initialized()) {
            mNativeHandler = nativeInit()
        }
        return mNativeHandler
    }

    fun addListener(listener: ISipListenerBase?) {
        mListenerList.add(listener)
    }

    fun removeListener(listener: ISipListenerBase?) {
        mListenerList.remove(listener)
    }

    protected abstract fun nativeInit(): Long

    protected abstract fun nativeUninit()
}

/** Handles the stand-in engine gives its own callback sinks (never 0). */
internal object StandInNativeHandles {
    private val last = AtomicLong()
    fun next(): Long = last.incrementAndGet()
}
