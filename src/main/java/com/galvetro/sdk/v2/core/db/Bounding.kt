package com.galvetro.sdk.v2.core.db

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonClass

/** A GeoJSON-style outline: its geometry type and its points. */
@JsonClass(generateAdapter = true)
data class Bounding(val type: String, val coordinates: List<LatLng>)
