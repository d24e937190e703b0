/*
 * Holds one POI category, with each constructor property bound to its JSON key through @Json, plus
 * a CategoryType that is assigned separately.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.db.ImageInfo
import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
  @Json(name = "_id") val id: String, // Unique identifier
  @Json(name = "parent") val parentId: String?, // Parent category identifier
  @Json(name = "slug") val slug: String,
  @Json(name = "master_code") val masterCode: String?,
  @Json(name = "geoCategory") val geoCategory: String,
  @Json(name = "name") val name: Translatable, // Translatable name / category
  @Json(name = "logo") val logo: ImageInfo?, // Logo link as info
  @Json(name = "sort_order") val sortOrder: Int,
  @Json(name = "bookmark_order") val bookmarkOrder: Int?, // Order for bookmarked pois
  @Json(name = "category_type") val categoryType: String?,
) {
  /**
   * Because it is outside the primary constructor, it starts null on every instance and is ignored
   * by the data class equals, hashCode, toString and copy.
   */
  var type: CategoryType? = null
}
