/*
 * Holds the single required string found under the JSON key "result".
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncResponse(val result: String)
