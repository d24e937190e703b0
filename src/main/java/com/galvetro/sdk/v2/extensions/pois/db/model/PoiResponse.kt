/*
 * Models a JSON page of points of interest; a missing data key yields an empty list.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoiResponse(
    @Json(name = "data")
    val pois: List<PoiWithoutRelations> = emptyList(),
    @Json(name = "latest_at")
    val latestAt: Long?
)
