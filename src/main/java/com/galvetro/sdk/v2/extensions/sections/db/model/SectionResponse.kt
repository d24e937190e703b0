/*
 * Top-level reply holding the sections list under data, empty by default, and a nullable latest_at
 * value.
 */
package com.galvetro.sdk.v2.extensions.sections.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionResponse(
  @Json(name = "data") val sections: List<Section> = emptyList(),
  @Json(name = "latest_at") val latestAt: Long?,
)
