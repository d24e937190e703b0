/*
 * Reads and writes Photos as a JSON object whose "photo" key holds a Photo list, with each element
 * handled by the list adapter from Moshi. photoList gets no default here, so no mask or reflective
 * constructor is used. A missing "photo" key fails once the object is fully read, while "photo":
 * null fails at once.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATED_SINCE_KOTLIN")
internal class PhotosJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Photos>() {
  private val options: JsonReader.Options = JsonReader.Options.of("photo")

  private val listOfPhotoAdapter: JsonAdapter<List<Photo>> =
      moshi.adapter<List<Photo>>(Types.newParameterizedType(List::class.java, Photo::class.java), emptySet(), "photoList")

  override fun toString(): String = "GeneratedJsonAdapter(Photos)"

  override fun fromJson(reader: JsonReader): Photos {
    var photoList: List<Photo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // photoList should never be null
          photoList = listOfPhotoAdapter.fromJson(reader)
          if (photoList == null) {
            throw Util.unexpectedNull("photoList", "photo", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not fail the
          // parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "photo" appears twice, the later list replaces the earlier one.
    return Photos(
      photoList = photoList ?: throw Util.missingProperty("photoList", "photo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Photos?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photo")
    listOfPhotoAdapter.toJson(writer, value_.photoList)
    writer.endObject()
  }
}
