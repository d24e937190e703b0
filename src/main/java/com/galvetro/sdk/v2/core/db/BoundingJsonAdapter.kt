/*
 * Reads and writes a Bounding as a JSON object with a "type" string and a "coordinates" array of
 * LatLng, handing each field to an adapter obtained from the given Moshi. fromJson matches keys by
 * their index in the options list, keeps the last value seen for each key, skips unknown keys, and
 * builds the Bounding only after the object is closed. toJson always writes both fields in the
 * same order and rejects a null Bounding.
 */
package com.galvetro.sdk.v2.core.db

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BoundingJsonAdapter(moshi: Moshi) : JsonAdapter<Bounding>() {
    /**
     * selectName returns 0 for "type" and 1 for "coordinates", matching the when branches below,
     * or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Each element goes through whatever LatLng adapter the given Moshi provides, and the list
     * itself is read and written as a JSON array.
     */
    private val listOfLatLngAdapter: JsonAdapter<List<LatLng>> =
        moshi.adapter<List<LatLng>>(Types.newParameterizedType(List::class.java, LatLng::class.java),
            emptySet(),
            "coordinates")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Bounding").append(')')
    }

    override fun fromJson(reader: JsonReader): Bounding {
        var type: String? = null
        var coordinates: List<LatLng>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with an explicit JSON null throws here, while a key
                    // that is absent is only detected after endObject.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                }
                1 -> {
                    coordinates = listOfLatLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
                        "coordinates",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, after the whole object has been read; for example
        // {"type":"Polygon"} with no coordinates fails on "coordinates".
        return Bounding(type = type ?: throw Util.missingProperty("type", "type", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader))
    }

    override fun toJson(writer: JsonWriter, bounding: Bounding?) {
        if (bounding == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, bounding.type)
        writer.name("coordinates")
        listOfLatLngAdapter.toJson(writer, bounding.coordinates)
        writer.endObject()
    }
}
