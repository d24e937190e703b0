package com.galvetro.sdk.v2.modules.mapview.util

import com.galvetro.sdk.v2.core.model.LocationData

/**
 * A location shown on the map changed.
 */
interface OnLocationManagerListener {
    /**
     * location is non-null on the Kotlin side, so implementations need no null check.
     */
    fun onLocationUpdated(location: LocationData)
}
