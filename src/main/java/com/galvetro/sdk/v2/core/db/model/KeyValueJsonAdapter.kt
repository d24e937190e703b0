/*
 * Converts KeyValue objects to and from JSON objects with exactly two string fields, "key" and
 * "value". fromJson collects each field into a local while it walks the object, then builds
 * KeyValue once the object is closed. toJson writes both fields in a fixed order. A single string
 * adapter from the supplied Moshi instance handles both fields.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class KeyValueJsonAdapter(moshi: Moshi) : JsonAdapter<KeyValue>() {
    /**
     * selectName returns 0 for "key" and 1 for "value", and the branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    /**
     * Capacity 30 matches the text length: 21 characters for the prefix, 8 for "KeyValue" and 1
     * for ')'.
     */
    override fun toString(): String {
        return StringBuilder(30)
            .append("GeneratedJsonAdapter(")
            .append("KeyValue")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): KeyValue? {
        reader.beginObject()
        var key: String? = null
        var value_: String? = null
        while (reader.hasNext()) {
            // An unknown name gives -1 and is skipped along with its value. A repeated field
            // overwrites the earlier value. A JSON null for either field throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                else -> {}
            }
        }
        reader.endObject()
        // Missing fields are found only here, after the whole object has been consumed.
        return KeyValue(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: KeyValue?) {
        // A null KeyValue throws instead of writing JSON null, so callers must wrap the adapter
        // with nullSafe() to handle nullable values.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
