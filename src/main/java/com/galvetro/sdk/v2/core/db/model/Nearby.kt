/*
 * Holds one nearby entry with six required fields and no defaults. The JSON "_id" field is decoded
 * as a whole Beacon object and "geo" as a LatLng.
 */
package com.galvetro.sdk.v2.core.db.model

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Nearby (@Json(name = "_id") val beacon: Beacon,
                            val distance: String,
                            @Json(name = "geo") val coordinates: LatLng,
                            val count: Int,
                            val arrivingAt: String,
                            val leavingAt: String)
