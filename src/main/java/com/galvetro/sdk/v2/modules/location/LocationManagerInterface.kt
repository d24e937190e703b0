package com.galvetro.sdk.v2.modules.location

import com.galvetro.sdk.v2.core.model.LocationData

/**
 * Need to implement these methods in the plugin to handle the location updates.
 * To start the location updates
 * To stop the location updates
 */
interface LocationManagerInterface {
    /**
     * Begins delivering updates to the callback set through setCallback.
     */
    fun start()
    fun stop()
    /**
     * Null is accepted, so a callback can be cleared.
     */
    fun setCallback(callback: LocationManagerCallback?)
    fun getCallback(): LocationManagerCallback?
    fun getLastLocation(): LocationData?
}
