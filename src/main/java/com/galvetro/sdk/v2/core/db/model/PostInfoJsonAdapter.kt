/*
 * Converts PostInfo objects to and from JSON objects through Moshi. fromJson reads keys in any
 * order into nullable locals, matching each name by its position in the options table, and builds
 * PostInfo only after the closing brace. Seven string fields are required and four are optional.
 * toJson writes all eleven keys in a fixed order. The child adapters come from the Moshi instance
 * given to the constructor and serve both directions. Several JSON keys differ from the property
 * names, for example "post_location" fills contentKey.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostInfo>() {
  /**
   * Each name's index here is the branch number in fromJson, so "status" selects 4; reordering or
   * inserting names without renumbering the when branches would put values into the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
         "ref_id",
         "post_location",
         "title",
         "status",
         "media_url",
         "content",
         "publishDate",
         "start_effective",
         "end_effective",
        "sort_order")

  /**
   * One non-null String adapter serves all seven required string fields, not only "id"; the third
   * argument is just the field name handed to Moshi's lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Shared by publishDate, start_effective and end_effective; a JSON null comes back as Kotlin
   * null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "publishDate")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can be carried as a null Int
   * instead of being rejected as a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "sortOrder")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PostInfo").append(')') }

  override fun fromJson(reader: JsonReader): PostInfo {
    var id: String? = null
    var refId: String? = null
    var contentKey: String? = null
    var title: String? = null
    var status: String? = null
    var mediaUrl: String? = null
    var _content: String? = null
    var _publishDate: String? = null
    var startEffective: String? = null
    var endEffective: String? = null
    var sortOrder: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index, or -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here with both the property name and
          // the JSON name, before the object is finished.
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
              "id", reader)
        }
        1 -> refId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("refId",
            "ref_id", reader)
        2 -> contentKey = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
            "contentKey", "post_location", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
            "title", reader)
        4 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status",
            "status", reader)
       5 -> mediaUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mediaUrl",
           "media_url", reader)
        6 -> _content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content",
        "content", reader)
        // An explicit null and an absent key both leave _publishDate null, so the resulting object
        // cannot tell them apart.
        7 -> _publishDate = nullableStringAdapter.fromJson(reader)
        8 -> startEffective = nullableStringAdapter.fromJson(reader)
        9 -> endEffective = nullableStringAdapter.fromJson(reader)
        // If a key repeats, each later value overwrites the earlier one, and this holds for every
        // branch.
        10 -> sortOrder = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue drop the unknown key together with its whole value,
          // including nested arrays or objects, so parsing continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys are reported only here via missingProperty, while the four optional
    // fields default to null.
    return PostInfo(
        id = id ?: throw missingProperty("id", "id", reader),
        refId = refId ?: throw missingProperty("refId", "ref_id", reader),
        contentKey = contentKey ?: throw missingProperty("contentKey", "post_location", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        mediaUrl = mediaUrl ?:  throw missingProperty("mediaUrl", "media_url", reader),
        content = _content ?:  throw missingProperty("content", "content", reader),
        publishDate = _publishDate,
        startEffective = startEffective,
        endEffective = endEffective,
        sortOrder = sortOrder
    )
  }

  /**
   * Every key is written even when an optional value is null; whether that null reaches the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PostInfo?) {
    if (value_ == null) {
      // A null top-level value is rejected instead of being written as JSON null; callers that
      // need it must use nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("ref_id")
    stringAdapter.toJson(writer, value_.refId)
    writer.name("post_location")
    stringAdapter.toJson(writer, value_.contentKey)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("media_url")
    stringAdapter.toJson(writer, value_.mediaUrl)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("publishDate")
    nullableStringAdapter.toJson(writer, value_.publishDate)
    writer.name("start_effective")
    nullableStringAdapter.toJson(writer, value_.startEffective)
    writer.name("end_effective")
    nullableStringAdapter.toJson(writer, value_.endEffective)
    writer.name("sort_order")
    nullableIntAdapter.toJson(writer, value_.sortOrder)
    writer.endObject()
  }
}
