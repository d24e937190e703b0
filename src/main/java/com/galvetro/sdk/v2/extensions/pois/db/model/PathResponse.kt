/*
 * Groups a path payload: a nullable latest_at value plus node, convey and route lists, each
 * defaulting to empty when the constructor omits it.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PathResponse(
    @Json(name = "latest_at")
    val latestAt: Long?,
    @Json(name = "nodes")
    val nodes: List<NodeInPath> = emptyList(),
    @Json(name = "conveys")
    val conveys: List<NodeConvey> = emptyList(),
    @Json(name = "routes")
    val routes: List<NodeToNodeRoute> = emptyList()
)
