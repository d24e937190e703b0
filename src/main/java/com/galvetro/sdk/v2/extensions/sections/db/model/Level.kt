/*
 * Level model read from JSON, with snake_case keys mapped by @Json. ordinal and sectionCode live
 * outside the constructor and are set after construction.
 */
package com.galvetro.sdk.v2.extensions.sections.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Level(
    @Json(name = "slug")
    val code: String,
    val fullAddress: String,
    @Json(name = "zone_code")
    val zoneCode: String,
    val level: Int,
    @Json(name = "short_name")
    val shortName: Translatable,
    val name: Translatable
) {
    /**
     * Falls back to level while unset: level 3 with no ordinal reads 3, and assigning null
     * restores that fallback.
     */
    var ordinal: Int? = null
        get() =  field ?: level

    var sectionCode: String? = null
}
