/*
 * Models one node on a navigation path parsed from JSON and acts as its own Navigation node. Its
 * map location combines the anchor coordinates with a zone and level split out of the section
 * string.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.auth.EndPoint
import com.galvetro.sdk.v2.core.model.MapLocation
import com.galvetro.sdk.v2.extensions.pois.model.Navigation
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NodeInPath(

    @Json(name = "node_id")
    val nodeId: String = "0",

    @Json(name = "node_num")
    var nodeNum: String?,

    @Json(name = "section_id")
    val section: String,

    @Json(name = "part")
    var part: Int = 0,

    @Json(name = "anchor")
    val latLng: LatLng


    ): Navigation() {

    override fun getNode(): NodeInPath {
        return this
    }

    override fun getMapLocation(): MapLocation {
        return MapLocation(
            endPoint, latLng.latitude, latLng.longitude, level, zone
        )
    }

    // section is "zone|level"
    val level: Int
        get() = section.split("|")[1].toInt()

    val point: Point
        get() = Point.fromLngLat(latLng.longitude, latLng.latitude)

    /**
     * Text before the first "|". For example, section "A|3" gives zone "A" and level 3, while a
     * section with no "|" makes level throw.
     */
    val zone: String
        get() = section.split("|")[0]

    /**
     * Not read from JSON. It stays null until it is set inside the module, and getMapLocation
     * passes on whatever value it holds.
     */
    internal var endPoint: EndPoint? = null


}
