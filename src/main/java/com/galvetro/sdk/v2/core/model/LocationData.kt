/*
 * Location fix with time, coordinates, zone, floor and accuracy, where NaN means accuracy is
 * unknown, plus provider and venue fields set after construction.
 */
package com.galvetro.sdk.v2.core.model

/**
 * The represents the Location data
 */
data class LocationData(
    val timeMs: Long,
    val latitude: Double,
    val longitude: Double,
    val zoneCode: String?,
    /**
     * Floor value  in Location data
     */
    val levelInt: Int?,
    val accuracyMeter: Double = Double.NaN
) {
    /**
     * These sit outside the constructor, so the data class's equals, hashCode and copy ignore
     * them.
     */
    var provider: String? = null
    var venueCode: String? = null

    companion object {

        /**
         * Tag to compare against provider.
         */
        val LOCATION_PROVIDER_WIFI="cpnLocationEngine_WIFI"
        val LOCATION_PROVIDER_BLUETOOTH="cpnslLocationEngine_BLUETTOOTH"
    }
}
