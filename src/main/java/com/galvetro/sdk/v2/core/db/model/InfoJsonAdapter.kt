/*
 * Converts Info to and from JSON through Moshi, including venueId, which lies outside Info's
 * constructor. fromJson reads the three nullable constructor fields and venueId into locals,
 * builds Info, and then assigns venueId. toJson writes all four keys in a fixed order.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Info>() {
    /**
     * Indices 0 to 2 select the constructor fields and index 3 selects venueId, whose key is
     * spelled like the property rather than in snake case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("default_level_slug", "geodata_version",
            "dataset", "venueId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "defaultLevelSlug")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "venueId")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Info").append(')')
    }

    override fun fromJson(reader: JsonReader): Info {
        var defaultLevelSlug: String? = null
        var geodataVersion: String? = null
        var dataset: String? = null
        var venueId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> defaultLevelSlug = nullableStringAdapter.fromJson(reader)
                1 -> geodataVersion = nullableStringAdapter.fromJson(reader)
                2 -> dataset = nullableStringAdapter.fromJson(reader)
                // venueId may be absent but not null, so a JSON null throws here.
                3 -> venueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("venueId",
                        "venueId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Info(
                defaultLevelSlug = defaultLevelSlug,
                geodataVersion = geodataVersion,
                dataset = dataset
        ).apply {
            // If venueId never appeared, the value from Info's initializer is kept rather than
            // replaced.
            this.venueId = venueId ?: this.venueId
        }
    }

    override fun toJson(writer: JsonWriter, value: Info?) {
        // Null values throw, so wrap this adapter with nullSafe() to write a null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default_level_slug")
        nullableStringAdapter.toJson(writer, value.defaultLevelSlug)
        writer.name("geodata_version")
        nullableStringAdapter.toJson(writer, value.geodataVersion)
        writer.name("dataset")
        nullableStringAdapter.toJson(writer, value.dataset)
        writer.name("venueId")
        // venueId is always written as non-null under the key venueId, so fromJson restores it
        // when it reads this output back.
        stringAdapter.toJson(writer, value.venueId)
        writer.endObject()
    }
}
