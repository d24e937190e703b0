/*
 * Reads and writes a WarningSignal as a JSON object of four string fields: name, code, actionCode
 * and type. One string adapter from the Moshi instance handles every field. fromJson collects the
 * values into locals and builds the object only after the closing brace, and toJson writes the
 * four keys in a fixed order.
 */
package com.galvetro.sdk.v2.core.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Kotlin Moshi-generated adapter for [WarningSignal].
 */
public class WarningSignalJsonAdapter(moshi: Moshi)
    : JsonAdapter<WarningSignal>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson, from 0 for name to 3 for type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "actionCode",
        "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): WarningSignal? {
    var name: String? = null
    var code: String? = null
    var actionCode: String? = null
    var _type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        1 -> code = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        2 -> actionCode = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionCode", "actionCode", reader)
        3 -> _type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched key unread, so both its name and its value are skipped,
          // and unknown keys never fail the read.
          reader.skipValue()
        }
      }
    }
    // Missing fields are detected only after the whole object is consumed, and a repeated key
    // keeps its last value.
    reader.endObject()
    return WarningSignal(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        actionCode = actionCode ?: throw Util.missingProperty("actionCode", "actionCode", reader),
        type = _type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: WarningSignal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("code")
    this.stringAdapter.toJson(writer, value.code)
    writer.name("actionCode")
    this.stringAdapter.toJson(writer, value.actionCode)
    writer.name("type")
    this.stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * The capacity of 35 is the result's exact length: 21 characters for the prefix, 13 for
   * WarningSignal and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WarningSignal").append(')') }
}
