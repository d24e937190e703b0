/*
 * Reads and writes Analytics JSON by hand for Moshi, which looks up an adapter with this name for
 * types marked @JsonClass(generateAdapter = true), so the class name and its Moshi constructor
 * must stay as they are. fromJson matches each name against a fixed options table, keeps values in
 * local variables, then builds Analytics from the five constructor fields and sets the five
 * mutable ones. toJson writes the fields in the same order as the options table.
 */
package com.galvetro.sdk.v2.core.analytics.model

import android.os.Build
import com.galvetro.sdk.v2.core.db.model.TrackingItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AnalyticsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Analytics>() {
  /**
   * selectName returns a name's index in this list, so the order here must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "os", "model",
      "manufacturer", "build", "app_id", "packageName", "ref_id", "sign_id", "version")

  /**
   * Each TrackingItem is handled by whatever adapter the Moshi instance has for it; "data" is the
   * property name shown in error messages.
   */
  private val listOfTrackingItemAdapter: JsonAdapter<List<TrackingItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrackingItem::class.java),
      emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "os")

  /**
   * Uses the same string type as stringAdapter but allows null, for the five optional fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appId")


  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Analytics").append(')')
  }

  /**
   * A missing or null content throws. A null os, model, manufacturer or build also throws, while
   * an absent one falls back to the constructor default, e.g. {"content": []} gives os "android"
   * and this device's Build values.
   */
  override fun fromJson(reader: JsonReader): Analytics {
    var data_: List<TrackingItem>? = null
    var os: String? = null
    var model: String? = null
    var manufacturer: String? = null
    var build: String? = null
    var appId: String? = null
    var packageName: String? = null
    var refUserId: String? = null
    var signId: String? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = listOfTrackingItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "content", reader)
        1 -> os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
        2 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        3 -> manufacturer = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
        4 -> build = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("build", "build",
            reader)
        5 -> appId = nullableStringAdapter.fromJson(reader)
        6 -> packageName = nullableStringAdapter.fromJson(reader)
        7 -> refUserId = nullableStringAdapter.fromJson(reader)
        8 -> signId = nullableStringAdapter.fromJson(reader)
        9 -> version = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = Analytics(
        data = data_ ?: throw Util.missingProperty("data_", "content", reader),
        os = os ?: "android",
        model = model ?: Build.MODEL,
        manufacturer = manufacturer ?: Build.MANUFACTURER,
        build = build ?: Build.VERSION.RELEASE
    )
    result.appId = appId
    result.packageName = packageName
    result.refUserId = refUserId
    result.signId = signId
    result.version = version
    return result
  }

  /**
   * Throws on a null Analytics instead of writing JSON null; whether a null optional field is
   * written or left out depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Analytics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfTrackingItemAdapter.toJson(writer, value_.data)
    writer.name("os")
    stringAdapter.toJson(writer, value_.os)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value_.manufacturer)
    writer.name("build")
    stringAdapter.toJson(writer, value_.build)
    writer.name("app_id")
    nullableStringAdapter.toJson(writer, value_.appId)
    writer.name("packageName")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.name("ref_id")
    nullableStringAdapter.toJson(writer, value_.refUserId)
    writer.name("sign_id")
    nullableStringAdapter.toJson(writer, value_.signId)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
