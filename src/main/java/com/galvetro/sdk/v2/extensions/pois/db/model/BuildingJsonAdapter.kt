/*
 * Converts Building objects to and from JSON objects with the keys code, zone_name, building_code
 * and building_types, handing each value to a Moshi adapter for its type. Reading walks the object
 * once and matches keys by their index in options. It skips unknown keys, rejects explicit nulls,
 * and uses mask0 to record whether building_code was seen. Afterwards it calls either the plain
 * constructor or, when building_code is absent, the defaults constructor found by reflection, so
 * Building supplies its own value for that field.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BuildingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Building>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "zone_name",
      "building_code", "building_types")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val translatableAdapter: JsonAdapter<Translatable> =
      moshi.adapter(Translatable::class.java, emptySet(), "zoneName")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "buildingTypes")

  @Volatile
  private var constructorRef: Constructor<Building>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Building").append(')') }

  override fun fromJson(reader: JsonReader): Building {
    var code: String? = null
    var zoneName: Translatable? = null
    var buildingCode: String? = null
    var buildingTypes: List<String>? = null
    // All bits start set, meaning every defaultable parameter takes its default. Bit 2 (value 4)
    // belongs to buildingCode, the third parameter, and is cleared once building_code is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> zoneName = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneName",
            "zone_name", reader)
        2 -> {
          buildingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buildingCode",
              "building_code", reader)
          // Clear the bit of the defaulted buildingCode parameter
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> buildingTypes = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("buildingTypes", "building_types", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when building_code appears, -1 and 0xfffffffb give 0xfffffffb, so the plain
    // constructor runs and the cast of buildingCode cannot fail. When it is absent, mask0 stays -1
    // and the reflective branch is taken.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Building(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          zoneName = zoneName ?: throw Util.missingProperty("zoneName", "zone_name", reader),
          buildingCode = buildingCode as String,
          buildingTypes = buildingTypes ?: throw Util.missingProperty("buildingTypes",
              "building_types", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Building> = this.constructorRef
          ?: Building::class.java.getDeclaredConstructor(String::class.java,
          Translatable::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask and a null marker follow the four values. Because bit 2 is still set, the null
      // buildingCode is replaced by the default. Missing required keys still throw before this
      // call.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          zoneName ?: throw Util.missingProperty("zoneName", "zone_name", reader),
          buildingCode,
          buildingTypes ?: throw Util.missingProperty("buildingTypes", "building_types", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all four keys in the same order as options on every call, including building_code, so a
   * written Building reads back through the plain-constructor branch.
   */
  override fun toJson(writer: JsonWriter, value: Building?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("zone_name")
    translatableAdapter.toJson(writer, value.zoneName)
    writer.name("building_code")
    stringAdapter.toJson(writer, value.buildingCode)
    writer.name("building_types")
    listOfStringAdapter.toJson(writer, value.buildingTypes)
    writer.endObject()
  }
}
