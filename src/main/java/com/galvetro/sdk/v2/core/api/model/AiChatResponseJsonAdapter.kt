/*
 * Converts AiChatResponse to and from a JSON object with the keys answer, label, header, body and
 * footer. The constructor fetches one delegate adapter per value type from the given Moshi, once.
 * fromJson collects each key into a nullable local and builds the object only after the whole JSON
 * object has been read. toJson writes all five keys in a fixed order.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AiChatResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AiChatResponse>() {
    /**
     * selectName returns indices 0 to 4 in this key order, and the when branches in fromJson
     * depend on it, so adding or reordering a key means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("answer", "label", "header",
            "body", "footer")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "answer")

    /**
     * Elements are decoded by whatever adapter Moshi resolves for Any, so label holds the plain
     * types that adapter produces for each JSON value.
     */
    private val listOfNullableAnyAdapter: JsonAdapter<List<Any>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
            "label")

    /**
     * Built the same way as stringAdapter; the only difference is that fromJson keeps a null
     * result instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "header")

    /**
     * Capacity 36 is exactly the length of the text: 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AiChatResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AiChatResponse {
        // All five start as null, so after the loop a null means the key never appeared.
        var answer: String? = null
        var label: List<Any>? = null
        var header: String? = null
        var body: String? = null
        var footer: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated in the input, its value is read again and the last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped, so the reader lands on the next
                    // key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for answer fails here with unexpectedNull, which is a
                    // different error from the missingProperty thrown below when the key is
                    // absent.
                    answer = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("answer", "answer", reader)
                }
                1 -> {
                    label = this.listOfNullableAnyAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("label", "label", reader)
                }
                // There is no null check, so a missing key and an explicit null both leave header
                // null.
                2 -> header = this.nullableStringAdapter.fromJson(reader)
                3 -> body = this.nullableStringAdapter.fromJson(reader)
                4 -> footer = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"answer":"hi"} gets through the loop but throws missingProperty for label
        // here; adding "label":[] yields an empty list with null header, body and footer.
        return AiChatResponse(
            answer = answer ?: throw Util.missingProperty("answer", "answer",
                reader),
            label = label ?: throw Util.missingProperty("label", "label",
                reader),
            header = header,
            body = body,
            footer = footer)
    }

    override fun toJson(writer: JsonWriter, value_: AiChatResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answer")
        this.stringAdapter.toJson(writer, value_.answer)
        writer.name("label")
        this.listOfNullableAnyAdapter.toJson(writer, value_.label)
        writer.name("header")
        // A null header is passed on to the writer, which either writes null or drops the key,
        // depending on its serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.header)
        writer.name("body")
        this.nullableStringAdapter.toJson(writer, value_.body)
        writer.name("footer")
        this.nullableStringAdapter.toJson(writer, value_.footer)
        writer.endObject()
    }
}
