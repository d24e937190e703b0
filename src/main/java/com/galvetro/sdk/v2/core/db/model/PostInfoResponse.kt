/*
 * Wraps the list of PostInfo items found under the JSON "data" key.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostInfoResponse(val data: List<PostInfo>)
