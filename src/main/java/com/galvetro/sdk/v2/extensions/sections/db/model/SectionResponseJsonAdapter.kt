/*
 * Reads and writes a SectionResponse as a JSON object with the keys data and latest_at. fromJson
 * records in a bit mask which defaulted keys were seen. If data was present, it calls the
 * constructor directly. If data was absent, it calls a defaults-aware constructor found by
 * reflection and cached in constructorRef. toJson always writes both keys.
 */
package com.galvetro.sdk.v2.extensions.sections.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class SectionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "latest_at")

  private val listOfSectionAdapter: JsonAdapter<List<Section>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Section::class.java),
      emptySet(), "sections")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "latestAt")

  /**
   * Starts null; the first fromJson call that needs the defaults constructor stores it here, and
   * later calls reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<SectionResponse>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SectionResponse").append(')') }

  override fun fromJson(reader: JsonReader): SectionResponse {
    reader.beginObject()
    var sections: List<Section>? = null
    var latestAt: Long? = null
    // Each set bit marks a defaulted parameter that is still missing; bit 0 stands for sections.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sections = listOfSectionAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sections", "data", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // latest_at has no default, so the mask does not track it, and an explicit null and an
        // absent key both leave null.
        1 -> {
          latestAt = nullableLongAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With data present, mask0 becomes 0xfffffffe. Without data it stays -1 with bit 0 set, so the
    // reflective path makes the constructor use emptyList.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      SectionResponse(
          sections = sections as List<Section>,
          latestAt = latestAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<SectionResponse> = this.constructorRef ?:
          SectionResponse::class.java.getDeclaredConstructor(List::class.java, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          sections,
          latestAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SectionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfSectionAdapter.toJson(writer, value_.sections)
    writer.name("latest_at")
    nullableLongAdapter.toJson(writer, value_.latestAt)
    writer.endObject()
  }
}
