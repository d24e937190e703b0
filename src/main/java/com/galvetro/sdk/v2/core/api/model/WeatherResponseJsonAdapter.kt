/*
 * Reads and writes the outer object, whose only recognized key, data, holds a Weather. Reading
 * that key hands the reader to a Weather adapter taken from the Moshi instance. Other keys are
 * skipped, and data must be present and non-null.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Kotlin Moshi-generated adapter for [WeatherResponse].
 */
public class WeatherResponseJsonAdapter(moshi: Moshi)
    : JsonAdapter<WeatherResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val weatherAdapter: JsonAdapter<Weather> = moshi.adapter(Weather::class.java, emptySet(),
      "data")

  public override fun fromJson(reader: JsonReader): WeatherResponse? {
    var data_: Weather? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> data_ = this.weatherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A response without data fails here, after the whole object has been read.
    return WeatherResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: WeatherResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    weatherAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * The capacity of 37 equals the result's length: 21 for the prefix, 15 for WeatherResponse and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WeatherResponse").append(')') }
}
