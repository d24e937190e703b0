package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostInfo(
    val id: String,
    @Json(name = "ref_id") val refId: String,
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
