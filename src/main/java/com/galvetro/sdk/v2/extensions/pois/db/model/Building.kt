/*
 * Holds a building record decoded by a Moshi-generated adapter that maps snake_case JSON keys onto
 * its properties. buildingCode has a default, so its key may be absent from the JSON.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Building(var code: String,
                    @Json(name = "zone_name") val zoneName: Translatable,
                    @Json(name = "building_code") val buildingCode: String = "",
                    @Json(name = "building_types") val buildingTypes: List<String>
                    )
