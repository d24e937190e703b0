/*
 * Builds the JSONObject for a gateway track from a BatchPosition. It maps the fields to snake_case
 * keys, skips empty strings and unknown -1 readings, and groups heart rate and body temperature
 * under a nested log object.
 */
@file:JvmName("BatchPositionKt")

package com.galvetro.sdk.v2.core.db.model

import org.json.JSONObject

private const val UNKNOWN_INT_VALUE = -1

fun BatchPosition.getJsonForGatewayTrack(): JSONObject {

    val params = JSONObject()
    // Milliseconds become fractional seconds; for example, 1500 becomes 1.5.
    params.put("tracked_at", timestampMsec / 1000.0)
    // source_type
    putStringToJsonIfNotEmpty(params, "source_type", sourceType)
    // source_ref_id
    putStringToJsonIfNotEmpty(params, "source_ref_id", sourceRefId)
    // source_id
    putStringToJsonIfNotEmpty(params, "source_id", sourceId)
    // mode
    putStringToJsonIfNotEmpty(params, "mode", mode)
    // tracking_id
    putStringToJsonIfNotEmpty(params, "tracking_id", trackingId)
    // location_type & location_code
    if (levelCode != null) {
        params.put("location_type", "level")
        putStringToJsonIfNotEmpty(params, "location_code", levelCode)
    }
    // geo
    val lon = longitude ?: Double.NaN
    val lat = latitude ?: Double.NaN
    // A null coordinate becomes NaN, so geo is 0|0 if either coordinate is missing or not finite.
    // Otherwise, for example, longitude 13.4 and latitude 52.5 give 13.4|52.5.
    val geo: String = if (lon.isInfinite() || lon.isNaN() || lat.isInfinite() || lat.isNaN()) "0|0" else "${longitude}|${latitude}"
    putStringToJsonIfNotEmpty(params, "geo", geo)
    // xy
    val xy: String = when (sourceType) {
        BatchPosition.SOURCE_TYPE_USER -> {
            "-20.02|-20.02"
        }
        BatchPosition.SOURCE_TYPE_DEVICE -> {
            "-10.01|-10.01"
        }
        else -> { "" }
    }
    // The gateway type and any other source type give an empty xy, which putStringToJsonIfNotEmpty
    // leaves out.
    putStringToJsonIfNotEmpty(params, "xy", xy)
    // status
    val log = JSONObject()
    if (battery != UNKNOWN_INT_VALUE) {
        params.put("battery", battery.toString())
    }
    if (heartRate != UNKNOWN_INT_VALUE) {
        params.put("heartrate", heartRate.toString())
        // log
        log.put("body_heartrate", heartRate.toString())
    }
    if (bodyTemperature != null) {
        // log
        log.put("body_temperature", bodyTemperature.toString())
    }
    // Only 0 and 1 are sent; -1 or any other value leaves sos out.
    val sosString: String = when (sos) {
        0 -> { "0"}
        1 -> { "1"}
        else -> { "" }
    }
    if (sosString  != "") {
        putStringToJsonIfNotEmpty(params, "sos", sosString)
    }
    // Put log to params if not empty
    if (log.length() > 0) {
        params.put("log", log)
    }
    return params
}

/**
 * Both null and empty values are skipped, so those keys are absent rather than null or empty.
 */
private fun putStringToJsonIfNotEmpty(jsonObj: JSONObject, key: String, value: String?) {
    if (value != null && value != "") {
        jsonObj.put(key, value)
    }
}
