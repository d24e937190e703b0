/*
 * Wraps one Boolean flag read from the is_inside JSON key.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiIsUserLooking(
    @Json(name = "is_inside")
    val isInside: Boolean
)
