/*
 * Response wrapper for a list of notifications read from the JSON "data" key, empty when absent,
 * plus an optional latest_at value.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse(
    @param:Json(name = "data")
    val notifications: List<Notification> = emptyList(),
    @param:Json(name = "latest_at")
    val latestAt: Long?
)
