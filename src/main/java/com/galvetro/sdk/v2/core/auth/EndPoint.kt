/*
 * Describes one server and venue pair. The host URL is standardized once, at construction, and the
 * JSON adapters set the content and socket.io settings after construction.
 */
package com.galvetro.sdk.v2.core.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class EndPoint(
    @Json(name = "endpoint")
    internal val _baseHostUrl: String,
    @Json(name = "venue_code")
    val venueCode: String,
    @Json(name = "client_credentials")
    internal var clientCredentials: String
) {
    val baseHostUrl : String = Authentication.standardizeBaseUrl(_baseHostUrl)

    internal var _content : String? = null
    // Falls back to the base host URL when no socket.io endpoint is set
    var socketIOEndPoint: String? = null
        get() {
            // Null and empty both fall back to baseHostUrl. EndPointJsonAdapter writes this
            // getter's result, so a stored copy keeps the fallback as an explicit value.
            if (!field.isNullOrEmpty()) {
                return field
            }
            return baseHostUrl
        }
        internal set

    var socketIOTopic : String? = null
        internal set

    val content : JSONObject?
        get() {
            // Parses a new JSONObject on each read, so changes to the returned object are not
            // kept.
            return if (_content != null) JSONObject(_content!!) else null
        }

    /**
     * Credentials, content and socket settings play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        //compare standardized baseHostUrl and venue codes
        if (other is EndPoint){
            return baseHostUrl == other.baseHostUrl && venueCode == other.venueCode
        }
        // Any object that is not an EndPoint goes to the identity check and so is unequal.
        return super.equals(other)
    }

    fun serialize(): String {
        val moshi = Moshi.Builder().build()
        val adapter : JsonAdapter<EndPoint> = moshi.adapter(EndPoint::class.java)
        return adapter.toJson(this)
    }

}
