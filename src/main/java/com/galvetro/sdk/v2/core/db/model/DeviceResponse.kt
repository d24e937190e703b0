/*
 * JSON model that wraps one required Device with optional version and latest_at. version is the
 * only property that can be reassigned.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceResponse(
	@Json(name = "version") var version: String?,
	@Json(name = "latest_at") val latestAt: Long?,
	@Json(name = "device") val device: Device
)
