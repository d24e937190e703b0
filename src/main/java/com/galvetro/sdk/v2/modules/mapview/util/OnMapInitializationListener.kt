package com.galvetro.sdk.v2.modules.mapview.util

/**
 * The map has loaded and takes commands.
 */
interface OnMapInitializationListener {
    /**
     * Takes no arguments; it is the signal that map commands can now be sent.
     */
    fun onMapReady()
}
