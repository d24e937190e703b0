/*
 * Map position that pairs coordinates with an optional endpoint, floor and zone, converting them
 * to Mapbox LatLng and GeoJSON Point forms.
 */
package com.galvetro.sdk.v2.core.model

import android.location.Location
import com.galvetro.sdk.v2.core.auth.EndPoint
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

class MapLocation(
    val endPoint: EndPoint?,
    val latitude: Double,
    val longitude: Double,
    val level: Int?,
    val zone: String?,
    val accuracy: Float = Float.NaN
) {
    /**
     * Built from a platform Location it has no endpoint, floor or zone, so isOutdoor is true.
     */
    constructor(location: Location) : this(
        null,
        location.latitude,
        location.longitude,
        null,
        null,
        location.accuracy
    )

    fun getLatLng() = LatLng(latitude, longitude)

    /**
     * GeoJSON takes longitude first, the reverse of LatLng.
     */
    fun getTurfPoint() = Point.fromLngLat(longitude, latitude)

    /**
     * && binds tighter than ||, so this is outdoor with no endpoint, or with both level and zone
     * null.
     */
    fun isOutdoor() = endPoint == null || level == null && zone == null
}
