/*
 * Reads an image given either as an object with a "url" key or as a bare string, and wraps the URL
 * in ImageInfo. Any other token is skipped and gives null. Writing goes to the next adapter in
 * Moshi's chain.
 */
package com.galvetro.sdk.v2.core.api.deserializer

import com.galvetro.sdk.v2.core.db.ImageInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal class ImageInfoTypeAdapter(private val delegate: JsonAdapter<ImageInfo>) : JsonAdapter<ImageInfo>() {

    object Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            return if (Types.getRawType(type) == ImageInfo::class.java) {
                val delegate = moshi.nextAdapter<ImageInfo>(this, type, annotations)
                ImageInfoTypeAdapter(delegate)
            } else null
        }
    }

    override fun fromJson(reader: JsonReader): ImageInfo? {
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                // readJsonValue consumes the whole object, and toString turns a non-string url
                // into text: a number arrives as a Double, so 5 becomes "5.0". A missing or null
                // url gives null.
                val url = (reader.readJsonValue() as? Map<*, *>)?.get("url")?.toString()
                url?.let { ImageInfo(it) }
            }
            JsonReader.Token.STRING -> {
                // A bare string is taken as the URL itself.
                ImageInfo(reader.nextString())
            }
            else -> {
                // Other tokens are skipped and read as no image.
                reader.skipValue()
                null
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ImageInfo?) {
        delegate.toJson(writer, value)
    }

}
