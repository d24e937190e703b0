/*
 * Reads and writes a Weather as a JSON object. One Int adapter handles the three integers, and one
 * nullable WarningSignal adapter handles both warnings; both adapters come from the Moshi
 * instance. fromJson collects fields into nullable locals and checks for missing ones only after
 * the object ends. toJson always writes all five keys in a fixed order.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Kotlin Moshi-generated adapter for [Weather].
 */
public class WeatherJsonAdapter(moshi: Moshi) : JsonAdapter<Weather>() {
  /**
   * Indexes 0 to 4 here match the when branches in fromJson. The list holds JSON keys rather than
   * property names, so index 1, icon, fills weatherIcon.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("temperature", "icon", "humidity",
        "tropical_cyclone_warning_signal", "rainstorm_warning_signal")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "temperature")

  private val nullableWarningSignalAdapter: JsonAdapter<WarningSignal?> =
      moshi.adapter(WarningSignal::class.java, emptySet(), "cycloneWarning")

  public override fun fromJson(reader: JsonReader): Weather? {
    var temperature: Int? = null
    var weatherIcon: Int? = null
    var humidity: Int? = null
    var cycloneWarning: WarningSignal? = null
    var rainstormWarning: WarningSignal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> temperature = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temperature", "temperature", reader)
        // The error reports both the property name and the JSON key, here weatherIcon and icon.
        1 -> weatherIcon = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weatherIcon", "icon", reader)
        2 -> humidity = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("humidity",
            "humidity", reader)
        // There is no null check here, so a JSON null or an absent key leaves the warning null,
        // which Weather accepts.
        3 -> cycloneWarning = this.nullableWarningSignalAdapter.fromJson(reader)
        4 -> rainstormWarning = this.nullableWarningSignalAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unknown key, so its name and its value are both skipped
          // and extra keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three integers must have appeared in the input. For example, input holding only
    // temperature and humidity fails with icon reported as missing.
    return Weather(
        temperature = temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
        weatherIcon = weatherIcon ?: throw Util.missingProperty("weatherIcon", "icon", reader),
        humidity = humidity ?: throw Util.missingProperty("humidity", "humidity", reader),
        cycloneWarning = cycloneWarning,
        rainstormWarning = rainstormWarning
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: Weather?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("temperature")
    this.intAdapter.toJson(writer, value.temperature)
    writer.name("icon")
    this.intAdapter.toJson(writer, value.weatherIcon)
    writer.name("humidity")
    this.intAdapter.toJson(writer, value.humidity)
    writer.name("tropical_cyclone_warning_signal")
    this.nullableWarningSignalAdapter.toJson(writer, value.cycloneWarning)
    writer.name("rainstorm_warning_signal")
    this.nullableWarningSignalAdapter.toJson(writer, value.rainstormWarning)
    writer.endObject()
  }

  /**
   * The capacity of 29 equals the result's length: 21 for the prefix, 7 for Weather and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Weather").append(')') }
}
