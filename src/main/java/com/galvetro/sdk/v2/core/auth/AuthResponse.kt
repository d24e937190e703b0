/*
 * Holds the auth/token reply: token_type and access_token are required, and refresh_token may be
 * absent or null.
 */
package com.galvetro.sdk.v2.core.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
    @Json(name = "token_type")
    val tokenType: String,
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "refresh_token")
    val refreshToken: String?
)
