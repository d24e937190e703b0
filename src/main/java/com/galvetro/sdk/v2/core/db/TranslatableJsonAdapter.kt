/*
 * Converts Translatable values to and from JSON objects with the keys "en", "zh_tw" and "zh_cn",
 * using Moshi. fromJson reads each known key through the shared String adapter, clears that key's
 * bit in a mask, and skips unknown keys. If all three keys were seen, it calls the normal
 * constructor. Otherwise it looks up the defaults constructor by reflection, caches it in
 * constructorRef, and passes the mask to it. toJson writes the three keys in a fixed order.
 */
package com.galvetro.sdk.v2.core.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TranslatableJsonAdapter(moshi: Moshi) : JsonAdapter<Translatable>() {
  /**
   * The order of the names fixes the indices that selectName returns (0, 1, 2), which the branches
   * in fromJson match on, so reordering the names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("en", "zh_tw", "zh_cn")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "en")

  @Volatile
  private var constructorRef: Constructor<Translatable>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Translatable)"

  override fun fromJson(reader: JsonReader): Translatable {
    reader.beginObject()
    var eN: String? = null
    var serializedZhTw: String? = null
    var serializedZhCn: String? = null
    // Each bit stays set while its property has not been read
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with a JSON null throws instead of counting as absent. If a key appears
          // twice, its later value wins.
          eN = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("en", "en", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          serializedZhTw =
              stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("serializedZhTw", "zh_tw", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          serializedZhCn =
              stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("serializedZhCn", "zh_cn", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bits 0, 1 and 2 gives -8, so -8 means all three keys were read.
    // For example, if only "en" was read, the mask is -2 and the reflective path is taken.
    if (mask0 == -8) {
      return Translatable(
          en = eN as String,
          serializedZhTw = serializedZhTw as String,
          serializedZhCn = serializedZhCn as String
      )
    }
    // Some properties were absent: the synthetic constructor fills in their defaults
    val localConstructor: Constructor<Translatable> = this.constructorRef
        ?: Translatable::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Properties that were not read are passed as null. Their bits are still set in the mask, so
    // the constructor uses their defaults. The trailing null fills the marker parameter.
    return localConstructor.newInstance(eN, serializedZhTw, serializedZhCn, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Translatable?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The two zh keys are written under JSON names that differ from their property names.
    writer.beginObject()
    writer.name("en")
    stringAdapter.toJson(writer, value.en)
    writer.name("zh_tw")
    stringAdapter.toJson(writer, value.serializedZhTw)
    writer.name("zh_cn")
    stringAdapter.toJson(writer, value.serializedZhCn)
    writer.endObject()
  }
}
