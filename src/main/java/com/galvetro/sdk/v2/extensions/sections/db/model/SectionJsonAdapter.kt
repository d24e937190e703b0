/*
 * Converts a Section to and from a JSON object with the keys code, zone_code, wsen, category,
 * name, bounding and levels. fromJson reads the object key by key. It passes each value to a
 * sub-adapter built from the shared Moshi instance and holds the result in a local variable. The
 * Section is built only after endObject. Six keys are required and may not be null, while levels
 * is optional. toJson writes the same seven keys in a fixed order.
 */
package com.galvetro.sdk.v2.extensions.sections.db.model

import com.galvetro.sdk.v2.core.db.Bounding
import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class SectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Section>() {
  /**
   * selectName returns the index of a name in this list, and fromJson's when branches match on
   * that index, so reordering or inserting a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "zone_code", "wsen",
      "category", "name", "bounding", "levels")

  /**
   * Shared by code, zone_code and category; the last argument only labels the field in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "code")

  private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "wsen")

  private val translatableAdapter: JsonAdapter<Translatable> =
      moshi.adapter(Translatable::class.java, emptySet(), "name")

  private val boundingAdapter: JsonAdapter<Bounding> =
      moshi.adapter(Bounding::class.java, emptySet(), "bounding")

  private val listOfLevelAdapter: JsonAdapter<List<Level>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Level::class.java), emptySet(),
      "levels")

  /**
   * Capacity 29 is the exact length of the text: 21 for the prefix, 7 for Section and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Section").append(')') }

  override fun fromJson(reader: JsonReader): Section {
    reader.beginObject()
    var code: String? = null
    var zoneCode: String? = null
    var wsen: List<Double>? = null
    var category: String? = null
    var name: Translatable? = null
    var bounding: Bounding? = null
    var levels: List<Level>? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null for any known key
      // throws at once.
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> zoneCode = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zoneCode", "zone_code", reader)
        2 -> wsen = listOfDoubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("wsen", "wsen", reader)
        3 -> category = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("category", "category", reader)
        4 -> name = translatableAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        5 -> bounding = boundingAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("bounding", "bounding", reader)
        6 -> levels = listOfLevelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("levels", "levels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared throws missingProperty here, naming both the Kotlin
    // property and the JSON key.
    return Section(
      code = code ?: throw Util.missingProperty("code", "code", reader),
      zoneCode = zoneCode ?: throw Util.missingProperty("zoneCode", "zone_code", reader),
      wsen = wsen ?: throw Util.missingProperty("wsen", "wsen", reader),
      category = category ?: throw Util.missingProperty("category", "category", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      bounding = bounding ?: throw Util.missingProperty("bounding", "bounding", reader)
    ).apply {
      // When levels was absent, the Section keeps the value it had after construction instead of
      // being set to null.
      this.levels = levels ?: this.levels
    }
  }

  override fun toJson(writer: JsonWriter, value_: Section?) {
    // Null input is rejected; callers that must write null wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("zone_code")
    stringAdapter.toJson(writer, value_.zoneCode)
    writer.name("wsen")
    listOfDoubleAdapter.toJson(writer, value_.wsen)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("name")
    translatableAdapter.toJson(writer, value_.name)
    writer.name("bounding")
    boundingAdapter.toJson(writer, value_.bounding)
    writer.name("levels")
    listOfLevelAdapter.toJson(writer, value_.levels)
    writer.endObject()
  }
}
