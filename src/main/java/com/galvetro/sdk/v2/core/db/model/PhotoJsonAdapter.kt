/*
 * Reads and writes Photo as a JSON object with "key", "url" and "type", using one Moshi adapter
 * per field type. fromJson tracks in mask0 which of the three keys appeared. When all of them
 * appeared, it calls Photo's constructor directly. Otherwise it calls the reflective
 * default-argument constructor, so absent fields take Photo's defaults.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATED_SINCE_KOTLIN")
internal class PhotoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Photo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "url", "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "key")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<Photo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Photo)"

  override fun fromJson(reader: JsonReader): Photo {
    // This starts at 0, not null, because the reflective path passes key to a primitive int
    // parameter, and reflection cannot unbox null into it.
    var key: Int? = 0
    var url: String? = null
    var type: String? = null
    // Bits 0, 1 and 2 stand for key, url and type. A bit that is still set means its key was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // key should never be null
          key = intAdapter.fromJson(reader)
          if (key == null) {
            throw Util.unexpectedNull("key", "key", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          // An explicit "url": null still clears bit 1, so url is taken as given rather than from
          // the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // type should never be null
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys present, -1 with bits 0 to 2 cleared gives -8. {"url":"a.jpg"} gives -3,
    // so the constructor fills key with 0 and type with "screensaver".
    return if (mask0 == -8) {
      Photo(
        key = key!!,
        url = url,
        type = type!!
      )
    } else {
      // The parameter list mirrors Photo's three fields, then the mask int, then the marker passed
      // as null.
      val localConstructor: Constructor<Photo> =
          this.constructorRef ?: Photo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          key,
          url,
          type,
          mask0,
          /*c*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Photo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    intAdapter.toJson(writer, value_.key)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
