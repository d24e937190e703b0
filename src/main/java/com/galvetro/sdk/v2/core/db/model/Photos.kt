/*
 * Wraps the Photo list that JSON holds under the "photo" key.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Photos(
    @Json(name = "photo") val photoList: List<Photo>
)
