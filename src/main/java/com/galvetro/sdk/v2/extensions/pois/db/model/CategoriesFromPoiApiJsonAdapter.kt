/*
 * Reads and writes CategoriesFromPoiApi as a JSON object whose only used key is _id, mapped to the
 * id property through the String adapter; any other keys are skipped on read.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoriesFromPoiApiJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoriesFromPoiApi>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CategoriesFromPoiApi").append(')') }

  override fun fromJson(reader: JsonReader): CategoriesFromPoiApi {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present _id holding JSON null fails here at once, while an absent _id is only caught
        // after the loop, when the object is built.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CategoriesFromPoiApi(
        id = id ?: throw Util.missingProperty("id", "_id", reader)
    )
  }

  /**
   * A null value is refused rather than written as JSON null, and the output always contains
   * exactly the _id key.
   */
  override fun toJson(writer: JsonWriter, value: CategoriesFromPoiApi?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
