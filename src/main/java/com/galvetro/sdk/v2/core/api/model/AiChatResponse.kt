/*
 * Models a chat reply: required answer and label, with optional header, body and footer.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiChatResponse(
    val answer: String,
    val label: List<Any>,
    val header: String?,
    val body: String?,
    val footer: String?
)
