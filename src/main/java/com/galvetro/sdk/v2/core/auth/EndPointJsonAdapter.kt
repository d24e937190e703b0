/*
 * Moshi adapter for the stored form of EndPoint, the shape that EndPointDB and EndPoint.serialize
 * read and write. fromJson gathers each field into a local and builds EndPoint from the three
 * constructor fields. It then sets the three post-construction properties, but only for keys that
 * were present. toJson writes all six keys in a fixed order, taking the raw host URL and reading
 * the socket endpoint through its getter.
 */
package com.galvetro.sdk.v2.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndPointJsonAdapter (
    moshi: Moshi
) : JsonAdapter<EndPoint>() {
    /**
     * Each name's index here is its branch number in fromJson, so reordering this list means
     * renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endpoint",
        "venue_code", "client_credentials", "_content", "socketIOEndPoint", "socketIOTopic")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "_baseHostUrl") 

    /**
     * Serves _content, socketIOEndPoint and socketIOTopic, all of which accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "_content") 


    override fun toString(): String  =
            buildString {
                append("GeneratedJsonAdapter(").append("EndPoint").append(')') } 

    override fun fromJson(reader: JsonReader): EndPoint {
        var _baseHostUrl: String? = null
        var venueCode: String? = null
        var clientCredentials: String? = null
        var _content: String? = null
        var socketIOEndPoint : String? = null
        var socketIOTopic : String? = null

        // These flags tell an absent key from an explicit null. An absent key keeps the EndPoint
        // default, while a null present in the JSON is assigned.
        var _contentSet = false
        var _socketIOEndPointSet = false
        var _socketIOTopicSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _baseHostUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("_baseHostUrl",
                            "endpoint", reader)
                1 -> venueCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("venueCode", "venue_code", reader)
                2 -> clientCredentials = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientCredentials", "client_credentials", reader)
                3 -> {
                    _content = nullableStringAdapter.fromJson(reader)
                    _contentSet = true
                }
                4 -> {
                    socketIOEndPoint = nullableStringAdapter.fromJson(reader)
                    _socketIOEndPointSet = true
                }
                5 -> {
                    socketIOTopic = nullableStringAdapter.fromJson(reader)
                    _socketIOTopicSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The three constructor fields must be non-null; for instance, an object without
        // venue_code throws a missing-property error naming venueCode.
        val result = EndPoint(
                _baseHostUrl = _baseHostUrl ?: throw Util.missingProperty("_baseHostUrl",
                        "endpoint",
                        reader),
                venueCode = venueCode ?: throw Util.missingProperty("venueCode", "venue_code",
                        reader),
                clientCredentials = clientCredentials ?: throw
                        Util.missingProperty("clientCredentials", "client_credentials", reader))
        // These properties are not constructor parameters, so they can only be set on the built
        // object; a null socketIOEndPoint still reads back as baseHostUrl.
        if (_contentSet) {
            result._content = _content
        }
        if (_socketIOEndPointSet){
            result.socketIOEndPoint = socketIOEndPoint
        }
        if (_socketIOTopicSet){
            result.socketIOTopic = socketIOTopic
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: EndPoint?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endpoint")
        // The raw value is written, and the EndPoint constructor standardizes it again on the next
        // read.
        stringAdapter.toJson(writer, value._baseHostUrl)
        writer.name("venue_code")
        stringAdapter.toJson(writer, value.venueCode)
        writer.name("client_credentials")
        stringAdapter.toJson(writer, value.clientCredentials)
        writer.name("_content")
        nullableStringAdapter.toJson(writer, value._content)
        // The getter's fallback is what gets written, so an endpoint stored without a socket URL
        // comes back with baseHostUrl set explicitly.
        writer.name("socketIOEndPoint")
        nullableStringAdapter.toJson(writer, value.socketIOEndPoint)
        writer.name("socketIOTopic")
        nullableStringAdapter.toJson(writer, value.socketIOTopic)
        writer.endObject()
    }
}
