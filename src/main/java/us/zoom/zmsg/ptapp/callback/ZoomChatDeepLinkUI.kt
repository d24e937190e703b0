/*
 * Singleton that fans three deep-link callbacks (locale display string, action, event) out to
 * registered IChatDeepLinkUIHandler listeners, logging begin and end around each dispatch.
 * initialize stores a native handle from nativeInit once, and unInitialize clears the listeners
 * and releases that handle. unInitialize does nothing when not initialized or when the handle is
 * zero. observe adds a listener without duplicates and remove drops it.
 */
package us.zoom.zmsg.ptapp.callback

import us.zoom.proguard.ZmBaseUI
import us.zoom.proguard.ZmLog
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler

object ZoomChatDeepLinkUI : ZmBaseUI() {
    const val TAG: String = "ZoomChatDeepLinkUI"
    /**
     * Zero until initialize stores the nativeInit result; unInitialize treats zero as nothing to
     * release.
     */
    private var mNativeHandle: Long = 0
    /**
     * Kept in registration order, so each dispatch calls listeners in the order observe added
     * them.
     */
    private val mlisteners: MutableList<IChatDeepLinkUIHandler>

    init {
        mlisteners = ArrayList<IChatDeepLinkUIHandler>()
    }

    private val listeners: List<IChatDeepLinkUIHandler>
        private get() = mlisteners.toList()

    fun GetLocaleDisplayString(locale: Int, inputString: String, outputString: String) {
        ZmLog.a(getTag(), "GetLocaleDisplayStringImpl begin")
        // Iterates a copy via the listeners property, so a listener may call observe or remove
        // from inside a callback.
        for (listener: IChatDeepLinkUIHandler in listeners) {
            listener.GetLocaleDisplayString(locale, inputString, outputString)
        }
        ZmLog.a(getTag(), "GetLocaleDisplayStringImpl end")
    }

    fun OnActionReceived(funcName: String, payLoad: String) {
        ZmLog.a(getTag(), "OnActionReceivedImpl begin")
        for (listener: IChatDeepLinkUIHandler in listeners) {
            listener.OnActionReceived(funcName, payLoad)
        }
        ZmLog.a(getTag(), "OnActionReceivedImpl end")
    }

    fun OnEventReceived(eventName: String, payLoad: String) {
        ZmLog.a(getTag(), "OnEventReceivedImpl begin")
        for (listener: IChatDeepLinkUIHandler in listeners) {
            listener.OnEventReceived(eventName, payLoad)
        }
        ZmLog.a(getTag(), "OnEventReceivedImpl end")
    }

    override fun getTag(): String {
        return "ZoomChatDeepLinkUI"
    }

    override fun initialize() {
        if (isInitialized) {
            return
        }
        mNativeHandle = nativeInit()
        super.initialize()
    }

    override fun unInitialize() {
        if (!isInitialized || mNativeHandle == 0L) {
            return
        }
        // Listeners are dropped before the native side is released, so a later initialize starts
        // with none registered.
        mlisteners.clear()
        nativeUninit(mNativeHandle)
        super.unInitialize()
    }

    fun observe(observer: IChatDeepLinkUIHandler) {
        // contains compares with equals, so observing the same listener twice keeps one entry and
        // it is called once per dispatch.
        if (!mlisteners.contains(observer)) {
            mlisteners.add(observer)
        }
    }

    fun remove(observer: IChatDeepLinkUIHandler) {
        mlisteners.remove(observer)
    }

    val nativeHandle: Long
        get() = mNativeHandle

    private external fun nativeInit(): Long

    private external fun nativeUninit(handle: Long)
}
