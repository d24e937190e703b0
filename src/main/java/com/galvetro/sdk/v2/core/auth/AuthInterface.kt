/*
 * Declares the Retrofit calls that post form-encoded grants to auth/token and decode the reply as
 * AuthResponse: refreshToken trades a refresh token, accessToken a username and password.
 */
package com.galvetro.sdk.v2.core.auth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthInterface {
    @FormUrlEncoded
    @POST("auth/token")
    suspend fun refreshToken(
        @Header ("Authorization") header : String,
        @Header ("VENUE") venueCode : String,
        @Field("grant_type") grantType : String,
        @Field("refresh_token") refreshToken : String,
    ) : AuthResponse

    /**
     * Unlike refreshToken, this call accepts a null VENUE value.
     */
    @FormUrlEncoded
    @POST("auth/token")
    suspend fun accessToken(
        @Header ("Authorization") header : String,
        @Header ("VENUE") venueCode : String?,
        @Field("grant_type") grantType : String,
        @Field("username") username : String,
        @Field("password") password : String,
    ) : AuthResponse
}
