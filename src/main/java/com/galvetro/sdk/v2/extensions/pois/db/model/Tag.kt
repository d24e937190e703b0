/*
 * Models a tag for a generated Moshi adapter, which reads its type from the tag_type key.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    val slug: String,
    @Json(name = "tag_type")
    val type: String,
    val name: Translatable
)
