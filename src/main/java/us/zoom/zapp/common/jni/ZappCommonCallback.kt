package us.zoom.zapp.common.jni

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Receives zapp callbacks from native; the bound sink is destroyed with the lifecycle owner.
 * @param lifecycleOwner The lifecycle owner for the callback.
 */
open class ZappCommonCallback(private val lifecycleOwner: LifecycleOwner) {
    /**
     * The sink of this callback.
     */
    var sink: ZappCommonSink? = null
    /**
     * Fires only once, for this owner's ON_DESTROY. It destroys the bound sink, then unregisters
     * itself, then lets subclasses react.
     */
    private val destroyObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (source == lifecycleOwner && event == Lifecycle.Event.ON_DESTROY) {
                // A sink bound after destroy is never destroyed here, because the observer has
                // already been removed.
                sink?.destroy()
                lifecycleOwner.lifecycle.removeObserver(this)
                onDestroyed()
            }
        }
    }

    init {
        // Registered at construction, so a callback made after its owner is destroyed never gets
        // the destroy event.
        lifecycleOwner.lifecycle.addObserver(destroyObserver)
    }

    /**
     * Bind the sink of this callback.
     */
    fun bindSink(sink: ZappCommonSink) {
        // Replaces any earlier sink without destroying it. Only the last bound sink is destroyed
        // with the lifecycle.
        this.sink = sink
    }

    protected open fun onDestroyed() {
        // do nothing
    }

    open fun onCheckHasSound(unifyWebviewId: String, hasSound: Boolean) {
        // do nothing
    }

    open fun onOpenApp(unifyWebViewId: String, openAppResult: ByteArray) {
        // do nothing
    }

    /**
     * Check if allow navigate.
     * @param unifyWebViewId The unify webview id of the url.
     * @param url The url.
     */
    open fun isAllowNavigate(unifyWebViewId: String, url: String): Boolean {
        // Navigation is denied unless a subclass allows it.
        return false
    }

    /**
     * Get the extra request headers.
     * @param unifyWebviewId The unify webview id of the url.
     */
    open fun getExtraRequestHeaders(unifyWebviewId: String): Map<String, String> {
        // An empty map means no headers are added. The sink then passes an empty array to native.
        return emptyMap()
    }

    /**
     * On the chat app status change.
     * @param appId The app id.
     * @param status The app status.
     */
    open fun onChatAppStatusChange(appId: String, status: Int) {
        // do nothing
    }

    /**
     * On the product token expired.
     */
    open fun onProductTokenExpired(status: Int) {
        // do nothing
    }
}
