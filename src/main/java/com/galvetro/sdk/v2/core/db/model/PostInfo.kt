/*
 * Holds one post, stored by Room in post_info with id as primary key, and read from JSON mostly by
 * snake_case keys.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@androidx.room.Entity(tableName = "post_info")
@JsonClass(generateAdapter = true)
data class PostInfo(
    @androidx.room.PrimaryKey
    val id: String,
    @Json(name = "ref_id") val refId: String,
    @androidx.room.ColumnInfo(name = "content_key")
    @Json(name = "post_location") val contentKey: String,
    val title: String,
    val status: String,
    @Json(name = "media_url") val mediaUrl: String,
    val content: String,
    val publishDate: String?,
    @Json(name = "start_effective") val startEffective: String?,
    @Json(name = "end_effective") val endEffective: String?,
    @Json(name = "sort_order") val sortOrder: Int?
)
