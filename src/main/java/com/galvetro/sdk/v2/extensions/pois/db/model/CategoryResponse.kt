/*
 * Reads JSON key data into the category lists and latest_at into a Long; either may be null.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryResponse(
    @Json(name = "data")
    val categories: CategoryList?,
    @Json(name = "latest_at")
    val latestAt: Long?
)
