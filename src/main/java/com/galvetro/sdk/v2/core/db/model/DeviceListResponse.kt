/*
 * JSON model for a device list with optional version and latest_at. devices defaults to an empty
 * list when the key is absent.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceListResponse(
	@Json(name = "version") val version: String?,
	@Json(name = "latest_at") val latestAt: Long?,
	@Json(name = "devices") val devices: List<DeviceSlug> = emptyList()
)
