/*
 * Wraps the Nearby list found under JSON "data"; if "data" is absent, nearbys is an empty list.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NearbyResponse (@Json(name = "data") val nearbys: List<Nearby> = listOf())
