/*
 * Converts between Tag objects and JSON objects with the keys slug, tag_type and name. It uses a
 * String adapter for the first two keys and a Translatable adapter for name. fromJson collects the
 * fields in any order, skips keys it does not recognise, and builds the Tag only after the object
 * closes. toJson writes the three keys in a fixed order.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "ProtectedInFinal",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class TagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Tag>() {
  /**
   * The positions here are the indexes that selectName returns, so 0, 1 and 2 must stay in step
   * with the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "tag_type", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  private val translatableAdapter: JsonAdapter<Translatable> =
      moshi.adapter(Translatable::class.java, emptySet(), "name")

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tag").append(')') }

  public override fun fromJson(reader: JsonReader): Tag {
    var slug: String? = null
    var type: String? = null
    var name: Translatable? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with a JSON null fails right away. An absent key fails only at the
          // missingProperty check after the object ends.
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "tag_type",
              reader)
        }
        2 -> {
          name = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required. For example, an object holding only slug and name throws for type,
    // and the error names it by its JSON key tag_type.
    return Tag(
      slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
      type = type ?: throw Util.missingProperty("type", "tag_type", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Tag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("tag_type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    translatableAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
