/*
 * Reads and writes UpdateTracker as a JSON object whose keys are the Kotlin property names, not
 * the api_call column name. fromJson collects both fields in any order, skips unknown keys, and
 * builds the object only when both are present and non-null. toJson always writes both keys in the
 * same order.
 */
package com.galvetro.sdk.v2.core.db.model

class UpdateTrackerJsonAdapter(`moshi`: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<UpdateTracker>() {
    /**
     * Index 0 picks the apiCallDescription branch in fromJson and index 1 picks latestAt.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("apiCallDescription", "latestAt")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
    "apiCallDescription")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(),
    "latestAt")

    override fun toString(): kotlin.String {
        // The capacity of 35 is the exact length: 21 characters of "GeneratedJsonAdapter(", 13 of
        // "UpdateTracker" and 1 for ')'.
        return kotlin.text.buildString(35) {
            append("GeneratedJsonAdapter(").append("UpdateTracker").append(')')
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): UpdateTracker {
        var apiCallDescription: String? = null
        var latestAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a JSON null fails here through unexpectedNull, while a key
                // never seen fails later through missingProperty, so the error shows which case
                // happened.
                0 -> { apiCallDescription = this.stringAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("apiCallDescription", "apiCallDescription",
                                                                  reader) }
                1 -> { latestAt = this.longAdapter.fromJson(reader) ?: throw
                    com.squareup.moshi.internal.Util.unexpectedNull("latestAt", "latestAt", reader) }
            }
        }
        reader.endObject()
        // Neither property has a default value, so a missing key is always an error rather than a
        // fallback.
        return UpdateTracker(
            apiCallDescription = apiCallDescription ?: throw
            com.squareup.moshi.internal.Util.missingProperty("apiCallDescription", "apiCallDescription", reader),
            latestAt = latestAt ?: throw com.squareup.moshi.internal.Util.missingProperty("latestAt", "latestAt", reader)
        )
    }

    /**
     * A null tracker throws instead of being written as a JSON null.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: UpdateTracker?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiCallDescription")
        this.stringAdapter.toJson(writer, value_.apiCallDescription)
        writer.name("latestAt")
        this.longAdapter.toJson(writer, value_.latestAt)
        writer.endObject()
    }
}
