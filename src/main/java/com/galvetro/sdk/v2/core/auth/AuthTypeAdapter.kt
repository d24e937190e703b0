/*
 * Reads an EndPoint from the server's endpoint description, in which extra settings sit in a
 * nested content object rather than in EndPoint's own stored fields. fromJson collects the
 * top-level strings and builds the EndPoint. It then copies content into _content and lifts
 * sio.endpoint and sio.topic into the socket properties. Writing is passed to whichever adapter
 * Moshi would have chosen next, so the output need not have the shape this reads. Factory installs
 * the adapter for the raw type EndPoint only.
 */
package com.galvetro.sdk.v2.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject
import java.lang.reflect.Type

class AuthTypeAdapter(private val delegate: JsonAdapter<EndPoint>) : JsonAdapter<EndPoint>() {

    override fun fromJson(reader: JsonReader): EndPoint?
    {
        reader.beginObject()

        var content : Map<String, Any>? = null
        // Absent keys leave these as empty strings, which are still passed to the EndPoint
        // constructor.
        var baseHostUrl : String = ""
        var clientCredentials : String = ""
        var venueCode : String = ""
        var name : String

        while (reader.hasNext())
        {
            name = reader.nextName()
            when (name)
            {
                "endpoint" ->baseHostUrl = reader.nextString()
                // The token value is read but not used
                "token" -> reader.nextString()
                "venue_code" -> venueCode = reader.nextString()
                "client_credentials" -> clientCredentials = reader.nextString()
                "content" -> content = reader.readJsonValue() as Map<String, Any>
                else -> reader.skipValue()
            }
        }

        reader.endObject()

        val endpoint = EndPoint(baseHostUrl, venueCode, clientCredentials)

        content?.apply {
            // A failure inside content is printed and swallowed. Fields set before the failure
            // stay set; for example, _content is kept when only sio is malformed.
            try {
                val jsonContent = JSONObject(content)
                endpoint._content = jsonContent.toString()
                if (jsonContent.has("sio")) {
                    val sio = jsonContent.getJSONObject("sio")
                    if (sio.has("endpoint")){
                        endpoint.socketIOEndPoint = sio.getString("endpoint")
                    }
                    if (sio.has("topic")) {
                        endpoint.socketIOTopic = sio.getString("topic")
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }

        return endpoint
    }

    override fun toJson(writer: JsonWriter, value: EndPoint?) {
        delegate.toJson(writer, value)
    }

    object Factory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi
        ): JsonAdapter<*>?  = if (Types.getRawType(type) == EndPoint::class.java) {
            val delegate = moshi.nextAdapter<EndPoint>(this, type, annotations)
            AuthTypeAdapter(delegate)
        } else null
    }
}
