/*
 * Reads a coordinate either as an object with "latitude" and "longitude" keys or as a positional
 * array [longitude, latitude], and builds a Mapbox LatLng. Reading is a single loop that consumes
 * one token or name/value per pass. The loop stops after the closing bracket or brace of the outer
 * value. A JSON null gives null, and writing is delegated to the next adapter.
 */
package com.galvetro.sdk.v2.core.api.deserializer

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal class LatLngTypeAdapter(private val delegate: JsonAdapter<LatLng>) : JsonAdapter<LatLng>() {

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            return if (Types.getRawType(type) == LatLng::class.java) {
                val delegate = moshi.nextAdapter<LatLng>(this, type, annotations)
                LatLngTypeAdapter(delegate)
            } else null
        }
    }

    override fun fromJson(reader: JsonReader): LatLng? {
        // nextNull consumes the null token and returns null.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull() as LatLng?
        var latitude: Double? = null
        var longitude: Double? = null

        // Each pass handles at most one value. An opening bracket is consumed and the first number
        // is read in the same pass, so the loop ends only on END_ARRAY or END_OBJECT.
        while (true) {
            if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray()
            } else if (reader.peek() == JsonReader.Token.END_ARRAY) {
                reader.endArray()
                break
            }
            if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                reader.beginObject()
                // Re-peeks, because the next token is either a name or the closing brace.
                continue
            } else if (reader.peek() == JsonReader.Token.END_OBJECT) {
                reader.endObject()
                break
            }
            // Named keys may come in any order; unknown keys and their values are skipped.
            if (reader.peek() == JsonReader.Token.NAME) {
                when (reader.nextName()) {
                    "latitude" -> {
                        latitude = reader.nextDouble()
                    }
                    "longitude" -> {
                        longitude = reader.nextDouble()
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            } else if (longitude == null) {
                // Positional arrays are read as [longitude, latitude]
                longitude = reader.nextDouble()
            } else if (latitude == null) {
                latitude = reader.nextDouble()
            } else {
                // A third or later array element, such as an altitude, is skipped.
                reader.skipValue()
            }
        }
        // A missing value gives null, e.g. [121.5] or {"latitude": 25.0}.
        return if (latitude != null && longitude != null) {
            try {
                LatLng(latitude, longitude)
            } catch (e: IllegalArgumentException) {
                // Values out of range are taken to be swapped
                LatLng(longitude, latitude)
            }
        } else null
    }

    override fun toJson(writer: JsonWriter, value: LatLng?) {
        delegate.toJson(writer, value)
    }

}
