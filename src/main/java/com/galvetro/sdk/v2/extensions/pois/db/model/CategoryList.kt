/*
 * Moshi parses the occupant_categories and amenity_categories JSON arrays into these two lists; a
 * missing key leaves that list empty.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryList(
    @Json(name = "occupant_categories")
    val occupantCategories: List<Category> = listOf(),
    @Json(name = "amenity_categories")
    val amenityCategories: List<Category> = listOf()
)
