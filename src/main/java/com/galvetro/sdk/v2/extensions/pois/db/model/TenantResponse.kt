/*
 * Moshi model of a tenant download: tenants come from the "data" key, absent lists default to
 * empty, and version and latest_at may be null.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TenantResponse(
  @Json(name = "data") val tenants: List<TenantWithoutRelations> = emptyList(),
  @Json(name = "buildings") val buildings: List<Building> = emptyList(),
  @Json(name = "poi_buildings") val poiBuildings: List<Building> = emptyList(),
  val version: String?,
  @Json(name = "latest_at") val latestAt: Long?,
)
