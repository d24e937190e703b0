/*
 * Holds a nodeToNode string and its list of LatLng points, read from the JSON key routes.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NodeToNodeRoute(
    val nodeToNode: String,
    @Json(name = "routes") val route: List<LatLng>)
