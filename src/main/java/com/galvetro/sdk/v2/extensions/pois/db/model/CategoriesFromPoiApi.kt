package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The adapter is generated under the name CategoriesFromPoiApiJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class CategoriesFromPoiApi(
    // Poi api is sending categories with _id
    @Json(name = "_id") val id: String,
)
