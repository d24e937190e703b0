/*
 * Moshi-readable warning signal record; its JSON adapter is generated at build time.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WarningSignal(
    val name: String,
    val code: String,
    val actionCode: String,
    val type: String
)
