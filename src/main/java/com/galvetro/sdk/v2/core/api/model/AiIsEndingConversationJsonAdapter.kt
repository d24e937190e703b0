/*
 * Reads and writes AiIsEndingConversation as a one-key JSON object, mapping is_ending_conversation
 * to isEndingConversation. fromJson skips any other keys and fails if the flag is absent or null.
 * toJson always emits the single key.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiIsEndingConversationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AiIsEndingConversation>() {
    /**
     * Index 0 of these options is the only named branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_ending_conversation")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isEndingConversation")

    /**
     * Capacity 44 is the exact length of the text: 21 + 22 + 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AiIsEndingConversation").append(')')
    }

    override fun fromJson(reader: JsonReader): AiIsEndingConversation {
        // Nullable so that a missing key can be told apart from false.
        var isEndingConversation: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The boolean delegate returns null for a JSON null; that case is rejected
                    // here with an error naming both the property and its JSON key.
                    isEndingConversation = this.booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isEndingConversation",
                        "is_ending_conversation", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"is_ending_conversation":true,"x":1} yields true, with x skipped; {} throws
        // missingProperty.
        return AiIsEndingConversation(
            isEndingConversation = isEndingConversation ?: throw Util.missingProperty("isEndingConversation", "is_ending_conversation", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AiIsEndingConversation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_ending_conversation")
        this.booleanAdapter.toJson(writer, value_.isEndingConversation)
        writer.endObject()
    }
}
