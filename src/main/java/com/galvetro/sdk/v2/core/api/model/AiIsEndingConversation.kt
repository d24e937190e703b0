/*
 * Wraps one Boolean flag read from the is_ending_conversation JSON key.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiIsEndingConversation(
    @Json(name = "is_ending_conversation")
    val isEndingConversation: Boolean
)
