/*
 * Converts DeviceSlug to and from JSON through Moshi, reading keys into locals and building the
 * slug only after the whole object is read. code, name, short_name and ref_id are required, while
 * node, is_button_on and id may be null or absent. toJson writes all seven keys, sending id out
 * under code and objId under id.
 */
package com.galvetro.sdk.v2.core.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceSlugJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceSlug>() {
    /**
     * This index order must match the when branches in fromJson; for example, the key ref_id gives
     * index 4 and fills refId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "short_name", "node",
            "ref_id", "is_button_on", "id")

    /**
     * One non-null String adapter serves both code and ref_id, just as translatableAdapter serves
     * both name and short_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val translatableAdapter: JsonAdapter<Translatable> =
            moshi.adapter(Translatable::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "node")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isButtonOn")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DeviceSlug").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceSlug {
        var id: String? = null
        var name: Translatable? = null
        var shortName: Translatable? = null
        var node: String? = null
        var refId: String? = null
        var isButtonOn: Boolean? = null
        var objId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key throws unexpectedNull at once, naming the
                // property and then the JSON key, here id and code.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "code", reader)
                1 -> name = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> shortName = translatableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
                        "short_name", reader)
                3 -> node = nullableStringAdapter.fromJson(reader)
                4 -> refId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refId", "ref_id",
                        reader)
                5 -> isButtonOn = nullableBooleanAdapter.fromJson(reader)
                6 -> objId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped, name and value both, so the loop resumes at the
                    // next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceSlug(
                id = id ?: throw Util.missingProperty("id", "code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                shortName = shortName ?: throw Util.missingProperty("shortName", "short_name", reader),
                node = node,
                refId = refId ?: throw Util.missingProperty("refId", "ref_id", reader),
                isButtonOn = isButtonOn,
                objId = objId,
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceSlug?) {
        // Null values are refused, so a caller that needs null output must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        translatableAdapter.toJson(writer, value.name)
        writer.name("short_name")
        translatableAdapter.toJson(writer, value.shortName)
        writer.name("node")
        nullableStringAdapter.toJson(writer, value.node)
        writer.name("ref_id")
        stringAdapter.toJson(writer, value.refId)
        writer.name("is_button_on")
        nullableBooleanAdapter.toJson(writer, value.isButtonOn)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.objId)
        writer.endObject()
    }
}
