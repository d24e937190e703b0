/*
 * Wraps a ZappCommonCallback as the native-facing sink. Construction allocates a native
 * counterpart and registers the sink on the callback, so the callback's lifecycle destroy reaches
 * destroy(). The sink records which webview ids it serves and hands them to native uninit on
 * destroy. The overrides below are called from native, and most of them forward to the callback.
 */
package us.zoom.zapp.common.jni

import androidx.annotation.Keep
import us.zoom.proguard.ZappSink
import us.zoom.proguard.ZmLog

/**
 * ZappSink implementation.
 * @param callback The callback mainly for receiving app lifecycle between native.
 */
@Keep
class ZappCommonSink(val callback: ZappCommonCallback) : ZappSink {

    companion object {
        private const val TAG = "ZappCommonSink"
    }

    /**
     * Initialized before the init block below, so the pointer already exists when the callback
     * receives this sink.
     */
    val nativePtr: Long = nativeInit()

    /**
     * Kept free of duplicates by bindWebview; destroy empties it.
     */
    private var unifyWebviewIds: Array<String> = emptyArray()
    init {
        callback.bindSink(this)
    }

    fun bindWebview(unifyWebviewId: String) {
        if (!unifyWebviewIds.contains(unifyWebviewId)) {
            unifyWebviewIds += unifyWebviewId
        }
    }

    fun unbindWebview(unifyWebviewId: String) {
        if (unifyWebviewIds.contains(unifyWebviewId)) {
            unifyWebviewIds = unifyWebviewIds.filter { it != unifyWebviewId }.toTypedArray()
        }
    }

    fun destroy() {
        nativeUnInit(nativePtr, unifyWebviewIds)
        // Cleared after uninit, so a repeated destroy passes an empty id list along with the same
        // pointer.
        unifyWebviewIds = emptyArray()
    }

    /**
     * Callback from native.
     */

    override fun OnCheckHasSound(unifyWebViewId: String, hasSound: Boolean) {
    }

    override fun onOpenApp(unifyWebViewId: String, openAppResult: ByteArray) {
    }

    override fun IsAllowNavigate(unifyWebViewId: String, url: String): Boolean {
        return callback.isAllowNavigate(unifyWebViewId, url)
    }

    /**
     * Flattens the header map into alternating name and value entries, e.g. {A=1, B=2} becomes [A,
     * 1, B, 2]; an empty map gives an empty array.
     */
    override fun GetExtraRequestHeaderMap(unifyWebviewId: String): Array<String> {
        callback.getExtraRequestHeaders(unifyWebviewId).let {
            val result = arrayListOf<String>()
            for (entry in it) {
                result.addAll(arrayOf(entry.key, entry.value))
            }
            return result.toTypedArray().apply {
                // header values may carry credentials, so only the names are logged
                ZmLog.e(TAG, "GetExtraRequestHeaderMap: ${it.keys}")
            }
        }
    }

    override fun OnChatAppStatusChange(appId: String, status: Int) {
        callback.onChatAppStatusChange(appId, status)
    }

    override fun OnProductTokenExpired(status: Int) {
        callback.onProductTokenExpired(status)
    }

    /**
     * Native methods.
     */
    private external fun nativeUnInit(sinkNativePtr: Long, unifyWebviewIds: Array<String>)
    private external fun nativeInit(): Long
}
