/*
 * Describes a deal that is read from JSON and stored as a row of the deals table, keyed by id. A
 * helper turns the deal into a map for analytics.
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "deals")
@JsonClass(generateAdapter = true)
data class Deal(@androidx.room.PrimaryKey @Json(name = "_id") val id: String, val slug: String, val name: Translatable, @Json(name = "excerpt") val description: Translatable, @Json(name = "dealType") val type: String, val start: String, val end: String, val status: String, @Json(name = "details_url") val url: String, val devices: List<String> = emptyList(), @Json(name = "area_name") val areaName: String) {
    /**
     * These body properties are left out of equals, hashCode, toString and copy. Two deals with
     * the same constructor values therefore compare equal whatever these properties hold.
     */
    var imageUrl: String = ""
    var iconImageUrl: String? = null
    var posterImageUrl: String? = null
    var bannerImageUrl: String? = null
    @androidx.room.ColumnInfo(name = "venue_id")
    var venueId: String = ""
    var occupantId: String? = null
    var startActivity: String? = null
    var endActivity: String? = null

    /**
     * Builds a new map on each call. For type "coupon" and slug "spring" it returns object_type
     * "deal", object_deal_type "coupon" and object_slug "spring".
     */
    fun getAnalyticObject(): Map<String, Any?> {
        val objectMap: MutableMap<String, Any?> = mutableMapOf()
        objectMap["object_type"] = "deal"
        objectMap["object_deal_type"] = type
        objectMap["object_slug"] = slug
        return objectMap
    }
}
