/*
 * Reads and writes Nearby as a six-field JSON object, mapping "_id" to beacon and "geo" to
 * coordinates. Four delegate adapters from the supplied Moshi instance do the per-field work, and
 * one string adapter serves distance, arrivingAt and leavingAt. fromJson gathers each field into a
 * nullable local, then requires all six after closing the object. As a result, a missing or null
 * field throws instead of producing a partial Nearby. toJson writes the fields in the same order
 * as the options list.
 */
package com.galvetro.sdk.v2.core.db.model

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class NearbyJsonAdapter(moshi: Moshi) : JsonAdapter<Nearby>() {
    /**
     * selectName returns these indices, 0 for "_id" through 5 for "leavingAt", and the branches in
     * fromJson are keyed on them, so the order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "distance", "geo", "count", "arrivingAt", "leavingAt")
    private val beaconAdapter: com.squareup.moshi.JsonAdapter<Beacon> = moshi.adapter(Beacon::class.java, emptySet(), "beacon")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "distance")
    private val latLngAdapter: com.squareup.moshi.JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(), "coordinates")
    /**
     * Int::class.java is the primitive int type, so this adapter reads the count field as a JSON
     * number.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    override fun toString(): String {
        // Capacity 28 is 21 for the prefix, 6 for "Nearby" and 1 for ')'.
        return StringBuilder(28)
            .append("GeneratedJsonAdapter(")
            .append("Nearby")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): Nearby? {
        reader.beginObject()
        var beacon: Beacon? = null
        var distance: String? = null
        var coordinates: LatLng? = null
        // count is a nullable Int so that null can mean the field has not been seen yet.
        var count: Int? = null
        var arrivingAt: String? = null
        var leavingAt: String? = null
        while (reader.hasNext()) {
            // An unknown field name gives -1 and is skipped together with its value. A field that
            // appears twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each error message names both the Kotlin property and the JSON name, for example
                // beacon and _id.
                0 -> beacon = beaconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beacon", "_id", reader)
                1 -> distance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
                2 -> coordinates = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "geo", reader)
                3 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                4 -> arrivingAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrivingAt", "arrivingAt", reader)
                5 -> leavingAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leavingAt", "leavingAt", reader)
                else -> {}
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so if several fields are absent, the first one in this
        // list is the one reported.
        return Nearby(
            beacon = beacon ?: throw Util.missingProperty("beacon", "_id", reader),
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "geo", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            arrivingAt = arrivingAt ?: throw Util.missingProperty("arrivingAt", "arrivingAt", reader),
            leavingAt = leavingAt ?: throw Util.missingProperty("leavingAt", "leavingAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Nearby?) {
        // A null Nearby throws, so writing JSON null needs a nullSafe() wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("_id")
        beaconAdapter.toJson(writer, value.beacon)
        writer.name("distance")
        stringAdapter.toJson(writer, value.distance)
        writer.name("geo")
        latLngAdapter.toJson(writer, value.coordinates)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("arrivingAt")
        stringAdapter.toJson(writer, value.arrivingAt)
        writer.name("leavingAt")
        stringAdapter.toJson(writer, value.leavingAt)
        writer.endObject()
    }
}
