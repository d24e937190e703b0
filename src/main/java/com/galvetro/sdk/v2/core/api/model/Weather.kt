/*
 * Holds three integers and two optional WarningSignal values, where @Json maps the keys icon and
 * the two warning-signal keys onto differently named properties.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Weather(
    val temperature: Int,
    @Json(name="icon")
    val weatherIcon: Int,
    val humidity: Int,
    @Json(name="tropical_cyclone_warning_signal")
    val cycloneWarning: WarningSignal?,
    @Json(name="rainstorm_warning_signal")
    val rainstormWarning: WarningSignal?,
)
