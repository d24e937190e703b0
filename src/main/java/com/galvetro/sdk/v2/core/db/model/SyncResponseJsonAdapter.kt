/*
 * Converts SyncResponse to and from a JSON object whose only recognised key is "result". fromJson
 * skips any other key along with its value. It then requires "result" to be present and to hold a
 * non-null string, and throws otherwise. toJson writes just that one key.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SyncResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SyncResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "result")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SyncResponse").append(')') }

  override fun fromJson(reader: JsonReader): SyncResponse {
    var result: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once, and if "result" appears twice the last value wins.
        0 -> result = stringAdapter.fromJson(reader) ?: throw unexpectedNull("result",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object has been consumed, so a missing "result" is detected
    // only at the end.
    return SyncResponse(
        result = result ?: throw missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SyncResponse?) {
    // A null SyncResponse throws instead of being written; use nullSafe() for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
