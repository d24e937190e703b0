/*
 * Section model read from JSON, with zone_code mapped by @Json.
 */
package com.galvetro.sdk.v2.extensions.sections.db.model

import com.galvetro.sdk.v2.core.db.Bounding
import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Section(
    val code: String,
    @Json(name = "zone_code")
    val zoneCode: String,
    val wsen: List<Double>,
    val category: String,
    val name: Translatable,
    val bounding: Bounding
) {
    /**
     * insertSectionsWithLevel stamps and stores this list, and while it stays empty no levels are
     * passed on for that section.
     */
    internal var levels: List<Level> = emptyList()
}
