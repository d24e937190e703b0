/*
 * Converts AuthResponse to and from JSON by hand with Moshi's reader and writer. fromJson walks
 * the object once, matching each name against options and keeping the values in locals, then
 * builds the AuthResponse and checks the two required fields. toJson writes the three fields in a
 * fixed order. Both string adapters are resolved once, from the Moshi passed to the constructor.
 */
package com.galvetro.sdk.v2.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthResponseJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AuthResponse>() {
    /**
     * selectName returns an index into this list, so the order here must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token_type",
        "access_token", "refresh_token") 


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tokenType") 

    /**
     * Used only for refresh_token, so a JSON null there becomes a null property instead of an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "refreshToken")

    override fun toString(): String  =
        buildString {
        append("GeneratedJsonAdapter(").append("AuthResponse").append(')') } 

    override fun fromJson(reader: JsonReader): AuthResponse {
        var tokenType: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tokenType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tokenType", "token_type", reader)
                1 -> accessToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accessToken", "access_token", reader)
                2 -> refreshToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws a missing-property error here, while an explicit null
        // was already rejected inside the loop; for example {"token_type":"Bearer"} fails on
        // access_token.
        return AuthResponse(
                tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type",
                        reader),
                accessToken = accessToken ?: throw Util.missingProperty("accessToken",
                        "access_token", reader),
                refreshToken = refreshToken)
    }

    override fun toJson(writer: JsonWriter, value: AuthResponse?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token_type")
        stringAdapter.toJson(writer, value.tokenType)
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }
}
