/*
 * Reads and writes Venue as a two-key JSON object named after its properties. fromJson accepts the
 * keys in any order, skips all others, and requires both venueCode and infoId as non-null strings.
 * toJson always writes venueCode first and then infoId.
 */
package com.galvetro.sdk.v2.core.db.model

class VenueJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<Venue>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("venueCode",
    "infoId")

    /**
     * A single String adapter serves both fields, since both are non-null strings.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
    "venueCode")

    override fun toString(): kotlin.String {
        // The capacity of 27 is the exact length: 21 characters of "GeneratedJsonAdapter(", 5 of
        // "Venue" and 1 for ')'.
        return kotlin.text.buildString(27) {
            append("GeneratedJsonAdapter(").append("Venue").append(')')
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): Venue {
        var venueCode: String? = null
        var infoId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here through unexpectedNull, while an absent key fails
                // after the loop through missingProperty.
                0 -> { venueCode = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("venueCode", "venueCode", reader) }
                1 -> { infoId = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("infoId", "infoId", reader) }
            }
        }
        reader.endObject()
        // Both fields are required, so a Venue is built only when both keys were read.
        return Venue(
            venueCode = venueCode ?: throw com.squareup.moshi.internal.Util.missingProperty("venueCode", "venueCode", reader),
            infoId = infoId ?: throw com.squareup.moshi.internal.Util.missingProperty("infoId", "infoId", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Venue?) {
        // A null venue throws instead of being written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("venueCode")
        this.stringAdapter.toJson(writer, value_.venueCode)
        writer.name("infoId")
        this.stringAdapter.toJson(writer, value_.infoId)
        writer.endObject()
    }
}
