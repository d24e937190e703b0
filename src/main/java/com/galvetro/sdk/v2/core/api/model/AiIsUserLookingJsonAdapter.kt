/*
 * Maps AiIsUserLooking to and from a JSON object whose only recognised key is is_inside. fromJson
 * ignores other keys and requires is_inside to be present and non-null. toJson writes exactly that
 * one key.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiIsUserLookingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AiIsUserLooking>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_inside")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isInside")

    /**
     * Capacity 37 equals the length of the text: 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AiIsUserLooking").append(')')
    }

    override fun fromJson(reader: JsonReader): AiIsUserLooking {
        // Stays null until is_inside is read, which the check after the loop relies on.
        var isInside: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here, while a missing key fails after the loop instead.
                    isInside = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInside",
                            "is_inside", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"is_inside":false} returns isInside false; if the key is repeated, the last
        // value is kept.
        return AiIsUserLooking(
            isInside = isInside ?: throw Util.missingProperty("isInside", "is_inside", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AiIsUserLooking?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_inside")
        this.booleanAdapter.toJson(writer, value_.isInside)
        writer.endObject()
    }
}
