/*
 * Converts Beacon objects to and from JSON objects, matching fields by key. Reading fills one
 * nullable local per field, so keys may arrive in any order, and builds the Beacon only after the
 * object closes. Writing always emits all seven keys in a fixed order. The options list, the when
 * branches and the locals share one index order, so adding a field means changing all three
 * together.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BeaconJsonAdapter(moshi: Moshi) : JsonAdapter<Beacon>() {
    /**
     * The position of each key here is the value selectName returns for it, and that value picks
     * the branch in fromJson; a key not in this list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_id", "name", "mode", "type", "created", "level", "location_code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")
    /**
     * Uses the same String type as stringAdapter but serves only name, whose JSON null is kept,
     * while the other fields check for null themselves.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Beacon").append(')') }
    override fun fromJson(reader: JsonReader): Beacon {
        var appId: String? = null
        var name: String? = null
        var mode: String? = null
        var type: String? = null
        var createdAt: String? = null
        var level: String? = null
        var locationCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws at once. A repeated key simply
                // overwrites the earlier value, so the last one wins.
                0 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "app_id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created", reader)
                5 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                6 -> locationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationCode", "location_code", reader)
                -1 -> {
                    // An unknown key, such as an extra "id" entry, is dropped along with its value
                    // so parsing can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null, so a missing required key throws here,
        // after the whole object has been read; only name may be absent, and it then stays null.
        return Beacon(appId = appId ?: throw Util.missingProperty("appId", "app_id", reader), name = name, mode = mode
                ?: throw Util.missingProperty("mode", "mode", reader), type = type
                ?: throw Util.missingProperty("type", "type", reader), createdAt = createdAt
                ?: throw Util.missingProperty("createdAt", "created", reader), level = level
                ?: throw Util.missingProperty("level", "level", reader), locationCode = locationCode ?: throw Util.missingProperty("locationCode", "location_code", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Beacon?) {
        if (value_ == null) {
            // The nullable parameter comes from the JsonAdapter signature; a null value is refused
            // rather than written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_id")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("mode")
        stringAdapter.toJson(writer, value_.mode)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("created")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("location_code")
        stringAdapter.toJson(writer, value_.locationCode)
        writer.endObject()
    }
}
