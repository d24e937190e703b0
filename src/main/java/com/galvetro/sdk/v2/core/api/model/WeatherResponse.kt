/*
 * Wraps a single required Weather under the JSON key data.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherResponse(
    val data: Weather
)
