package com.galvetro.sdk.v2.modules.mapview.util

/**
 * Navigation events of the map: started (origin and destination POI records, when known),
 * arrived, ended, failed, and AR navigation entered or left.
 */
interface OnNavigationListener {
    /**
     * Both are Any? because the record type belongs to the plugin. Either may be null when not
     * known.
     */
    fun onStart(origin: Any?, destination: Any?)
    fun onArrive()
    fun onEnd()
    fun onFailed(error: Throwable?)
    fun onArNavigation(start: Boolean)
}
