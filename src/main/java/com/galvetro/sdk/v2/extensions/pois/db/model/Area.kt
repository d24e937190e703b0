/*
 * Holds one map area read from JSON under Moshi-generated adapters, keeping its rings as lists of
 * LatLng. It turns them into a GeoJSON Polygon on demand, so callers hand map code geometry rather
 * than raw coordinates.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Area(@Json(name = "_id") val id: String,
                val anchor: LatLng,
                val type: String,
                val code: String,
                val name: String,
                @Json(name = "latlngs") val lngLats: List<List<LatLng>>,
                val fullAddress: String,
                val geoType: String,
                val geoCategory: String?) {

    /**
     * Rebuilt on each read, with no caching: every inner list of lngLats becomes one ring, in the
     * same order. Each LatLng is swapped into a longitude-first Point, because GeoJSON positions
     * are longitude then latitude.
     */
    val polygon: Polygon
    get() {
        val coordinates = mutableListOf<List<Point>>()

        lngLats.forEach { lngLats ->
            val coords = mutableListOf<Point>()
            lngLats.forEach { latlng ->
                coords.add(Point.fromLngLat(latlng.longitude, latlng.latitude))
            }
            coordinates.add(coords)
        }

        return Polygon.fromLngLats(coordinates)
    }
}
