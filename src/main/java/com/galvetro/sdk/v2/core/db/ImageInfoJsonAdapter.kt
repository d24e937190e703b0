/*
 * Reads and writes an ImageInfo as a JSON object with a single "url" string, using a String
 * adapter from the given Moshi. fromJson keeps the last "url" value seen, skips every other key,
 * and throws when url is absent or JSON null. toJson writes only url and rejects a null ImageInfo.
 */
package com.galvetro.sdk.v2.core.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageInfo>() {
    /**
     * selectName returns 0 for "url", matching the branch below, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ImageInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ImageInfo {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent url is only detected after the whole object has been consumed, so {"alt":"x"}
        // fails here rather than inside the loop.
        return ImageInfo(url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, info: ImageInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, info.url)
        writer.endObject()
    }
}
