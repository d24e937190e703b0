/*
 * Holds a deal list response: JSON data becomes deals, which is empty by default, and latest_at
 * becomes latestAt.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DealResponse(

    @Json(name = "data")
    val deals: List<Deal> = emptyList(),

    @Json(name = "latest_at")
    val latestAt: Long?,
)
