/*
 * Converts PostInfoResponse to and from a JSON object with a single "data" key. The list adapter
 * it holds handles the array, so each element is read and written by whatever adapter the same
 * Moshi instance gives for PostInfo. Unknown keys are skipped, and a missing or null "data"
 * throws.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Newly built List<PostInfo> type so Moshi can resolve the element adapter for the generic list.
   */
  private val listOfPostInfoAdapter: JsonAdapter<List<PostInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PostInfo::class.java), emptySet(), "data")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PostInfoResponse").append(')') }

  override fun fromJson(reader: JsonReader): PostInfoResponse {
    var data_: List<PostInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "data" key holding JSON null fails at once; an empty array is accepted as an empty
        // list.
        0 -> data_ = listOfPostInfoAdapter.fromJson(reader) ?: throw unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The error names the property as "data_", matching the local variable rather than the data
    // property.
    return PostInfoResponse(
        data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfPostInfoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
