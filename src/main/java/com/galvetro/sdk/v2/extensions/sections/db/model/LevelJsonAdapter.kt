/*
 * Converts Level to and from JSON with Moshi. Each key is matched by its position in options, and
 * values are delegated to per-type adapters built once from the given Moshi instance. fromJson
 * gathers fields into nullable locals, builds Level from its six constructor values, then applies
 * ordinal and sectionCode only if their keys appeared. toJson writes all eight keys in a fixed
 * order.
 */
package com.galvetro.sdk.v2.extensions.sections.db.model

import com.galvetro.sdk.v2.core.db.Translatable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LevelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Level>() {
    /**
     * The order of these names fixes the indices matched in fromJson's when, so reordering one
     * without the other sends values to the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "slug", 
            "fullAddress", 
            "zone_code", 
            "level", 
            "short_name", 
            "name", 
            "ordinal", 
            "sectionCode")

    /**
     * One adapter serves code, fullAddress and zoneCode, which are all non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "level")

    private val translatableAdapter: JsonAdapter<Translatable> = moshi.adapter<Translatable>(
        Translatable::class.java, emptySet(), "shortName")


    /**
     * The boxed Int type is used so that ordinal may hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "ordinal")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "sectionCode")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Level").append(')')
    }

    override fun fromJson(reader: JsonReader): Level {
        var code: String? = null
        var fullAddress: String? = null
        var zoneCode: String? = null
        var level: Int? = null
        var shortName: Translatable? = null
        var name: Translatable? = null
        var ordinal: Int? = null
        var sectionCode: String? = null
        // These flags separate an absent key from an explicit null: any present key, even with a
        // null value, overwrites the property after construction.
        var `ordinal$set` = false
        var `sectionCode$set` = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unlisted key, whose name
            // and value are then skipped.
            when (reader.selectName(options)) {
                // A required key that is present but null fails at once, naming both the property
                // and its JSON key.
                0 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "slug", reader)
                1 -> fullAddress = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fullAddress", "fullAddress", reader)
                2 -> zoneCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneCode", "zone_code", reader)
                3 -> level = intAdapter.fromJson(reader) ?: throw unexpectedNull("level", "level", reader)
                4 -> shortName = translatableAdapter.fromJson(reader) ?: throw unexpectedNull("shortName", "short_name", reader)
                5 -> name = translatableAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                // A null ordinal read here, once assigned, makes the getter fall back to level.
                6 -> { ordinal = nullableIntAdapter.fromJson(reader); `ordinal$set` = true }
                7 -> { sectionCode = nullableStringAdapter.fromJson(reader); `sectionCode$set` = true }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Any required key never seen fails here instead: for example, an object lacking zone_code
        // throws even when every other key is valid.
        val result: Level = Level(
            code.let {
                it ?: throw missingProperty("code", "slug", reader)
            },
            fullAddress.let {
                it ?: throw missingProperty("fullAddress", "fullAddress", reader)
            },
            zoneCode.let {
                it ?: throw missingProperty("zoneCode", "zone_code", reader)
            },
            level.let {
                it ?: throw missingProperty("level", "level", reader)
            },
            shortName.let {
                it ?: throw missingProperty("shortName", "short_name", reader)
            },
            name.let {
                it ?: throw missingProperty("name", "name", reader)
            })
        // These are assigned after construction because ordinal and sectionCode are body
        // properties, not constructor parameters.
        if (`ordinal$set`) result.ordinal = ordinal
        if (`sectionCode$set`) result.sectionCode = sectionCode
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Level?) {
        // Refuses a null Level instead of writing a JSON null.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value_.code)
        writer.name("fullAddress")
        stringAdapter.toJson(writer, value_.fullAddress)
        writer.name("zone_code")
        stringAdapter.toJson(writer, value_.zoneCode)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("short_name")
        translatableAdapter.toJson(writer, value_.shortName)
        writer.name("name")
        translatableAdapter.toJson(writer, value_.name)
        writer.name("ordinal")
        // Writes the getter's value, so an unset ordinal is emitted as the level number (level 2
        // gives ordinal 2), and reading that JSON back sets ordinal explicitly.
        nullableIntAdapter.toJson(writer, value_.ordinal)
        writer.name("sectionCode")
        nullableStringAdapter.toJson(writer, value_.sectionCode)
        writer.endObject()
    }
}
