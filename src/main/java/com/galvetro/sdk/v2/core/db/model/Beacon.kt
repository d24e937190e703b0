/*
 * Holds one beacon record read from JSON; every field except name must be present and non-null
 * when it is read.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Beacon(@Json(name = "app_id") val appId: String, val name: String?, val mode: String, val type: String, @Json(name = "created") val createdAt: String, val level: String, @Json(name = "location_code") val locationCode: String)
