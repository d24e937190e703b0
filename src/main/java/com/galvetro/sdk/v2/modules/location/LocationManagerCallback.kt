package com.galvetro.sdk.v2.modules.location

import com.galvetro.sdk.v2.core.model.LocationData

/**
 * Receives updates from a LocationManagerInterface implementation.
 */
interface  LocationManagerCallback{
    fun onStateChanged(state: String)
    fun onLocationUpdated(location: LocationData)
}
