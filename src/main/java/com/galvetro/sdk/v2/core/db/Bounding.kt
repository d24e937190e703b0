package com.galvetro.sdk.v2.core.db

import com.mapbox.mapboxsdk.geometry.LatLng

/** A GeoJSON-style outline: its geometry type and its points. */
data class Bounding(val type: String, val coordinates: List<LatLng>)
