/*
 * Converts Device to and from JSON by hand, in the style of Moshi codegen. Each constructor
 * argument is paired with a JSON key through options, and the decoded values go to one shared
 * adapter per value type. fromJson gathers the fields in any order and rejects a missing or null
 * required one. toJson writes every key in a fixed order.
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class DeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Device>() {
    /**
     * The index of each name here is the index that selectName returns in fromJson, so reordering
     * this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "slug",
        "name",
        "ref_id",
        "node",
        "level",
        "zone_code",
        "customize_settings",
        "anchor",
    )

    /**
     * Shared by the four required string fields: code, refId, level and zoneCode. The last
     * argument only names the property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code",
    )

    private val translatableAdapter: JsonAdapter<Translatable> = moshi.adapter(
        Translatable::class.java,
        emptySet(),
        "name",
    )

    /**
     * Used only for node, the one string field that may be null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "node",
    )

    /**
     * Built from MutableMap<String, Any> because Moshi looks up adapters by Java type. Nested
     * values decode as Moshi's standard JSON-to-object types.
     */
    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "customizeSettings",
    )

    /**
     * Uses the boxed Double, because list elements cannot be the primitive type.
     */
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Double::class.javaObjectType,
        ),
        emptySet(),
        "anchor",
    )

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Device").append(')')
    }

    /**
     * Each field starts as null so that after the loop the code can tell an absent key from a
     * present one. Keys may arrive in any order, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Device {
        var code: String? = null
        var name: Translatable? = null
        var refId: String? = null
        var node: String? = null
        var level: String? = null
        var zoneCode: String? = null
        var customizeSettings: Map<String, Any?>? = null
        var anchor: List<Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull. A
                    // key that is absent altogether fails later with missingProperty.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "slug", reader)
                }
                1 -> {
                    name = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    refId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refId", "ref_id", reader)
                }
                3 -> {
                    // Null and absence both leave node as null, with no error.
                    node = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                }
                5 -> {
                    zoneCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneCode",
                        "zone_code",
                        reader,
                    )
                }
                6 -> {
                    customizeSettings = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                }
                7 -> {
                    anchor = nullableListOfDoubleAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped so that extra server fields don't break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys throw here in argument order, so the first one missing, code, is
        // the one reported. For example, {"slug":"a"} fails on name. The optional fields stay null
        // when absent.
        return Device(
            code = code ?: throw Util.missingProperty("code", "slug", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            refId = refId ?: throw Util.missingProperty("refId", "ref_id", reader),
            level = level ?: throw Util.missingProperty("level", "level", reader),
            zoneCode = zoneCode ?: throw Util.missingProperty("zoneCode", "zone_code", reader),
            node = node,
            customizeSettings = customizeSettings,
            anchor = anchor,
        )
    }

    /**
     * Null is only accepted through the nullSafe() wrapper. Whether the null optional fields
     * appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        translatableAdapter.toJson(writer, value_.name)
        writer.name("ref_id")
        stringAdapter.toJson(writer, value_.refId)
        writer.name("node")
        nullableStringAdapter.toJson(writer, value_.node)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("zone_code")
        stringAdapter.toJson(writer, value_.zoneCode)
        writer.name("customize_settings")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.customizeSettings)
        writer.name("anchor")
        nullableListOfDoubleAdapter.toJson(writer, value_.anchor)
        writer.endObject()
    }
}
