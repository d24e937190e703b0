/*
 * Reads and writes Area as a JSON object with a hand-written Moshi JsonAdapter. It keeps one child
 * adapter per value type, built once from the Moshi instance passed to the constructor. fromJson
 * collects each field into a nullable local by key index, then builds Area only after endObject.
 * It throws if a required key is absent or if its value is null. toJson writes the keys back in
 * the same order as options.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list would misroute the values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "anchor",
        "type", "code", "name", "latlngs", "fullAddress", "geoType", "geoCategory")

    /**
     * One String adapter serves all seven required string fields. The "id" argument only names the
     * field in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val latLngAdapter: JsonAdapter<LatLng> =
        moshi.adapter(LatLng::class.java, emptySet(), "anchor")

    private val listOfListOfLatLngAdapter: JsonAdapter<List<List<LatLng>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, LatLng::class.java)), emptySet(), "lngLats")

    /**
     * A separate adapter is kept so that a null geoCategory is stored as null instead of being
     * rejected like the required strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "geoCategory")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Area").append(')')
    }

    /**
     * Locals stay null until their key is seen. If a key appears twice, the later value overwrites
     * the earlier one.
     */
    override fun fromJson(reader: JsonReader): Area {
        var id: String? = null
        var anchor: LatLng? = null
        var type: String? = null
        var code: String? = null
        var name: String? = null
        var lngLats: List<List<LatLng>>? = null
        var fullAddress: String? = null
        var geoType: String? = null
        var geoCategory: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull,
                // which carries both the property name and the JSON name.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "_id", reader)
                1 -> anchor = latLngAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("anchor", "anchor", reader)
                2 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                5 -> lngLats = listOfListOfLatLngAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lngLats", "latlngs", reader)
                6 -> fullAddress = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fullAddress", "fullAddress", reader)
                7 -> geoType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("geoType", "geoType", reader)
                8 -> {
                    geoCategory = nullableStringAdapter.fromJson(reader)
                    // geoCategory can be explicitly set to null.
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, including any nested object or array, are
                    // consumed so that the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field that was never read throws missingProperty here. A missing
        // geoCategory simply stays null. For example, an object without "latlngs" fails with the
        // property "lngLats".
        return Area(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            anchor = anchor ?: throw Util.missingProperty("anchor", "anchor", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            lngLats = lngLats ?: throw Util.missingProperty("lngLats", "latlngs", reader),
            fullAddress = fullAddress ?: throw Util.missingProperty("fullAddress", "fullAddress", reader),
            geoType = geoType ?: throw Util.missingProperty("geoType", "geoType", reader),
            geoCategory = geoCategory
        )
    }

    /**
     * Writing a null Area is refused with NullPointerException. Nullable callers need the nullSafe
     * wrapper instead.
     */
    override fun toJson(writer: JsonWriter, value: Area?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("anchor")
        latLngAdapter.toJson(writer, value.anchor)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("latlngs")
        listOfListOfLatLngAdapter.toJson(writer, value.lngLats)
        writer.name("fullAddress")
        stringAdapter.toJson(writer, value.fullAddress)
        writer.name("geoType")
        stringAdapter.toJson(writer, value.geoType)
        // geoCategory is handed to its adapter even when it is null.
        writer.name("geoCategory")
        nullableStringAdapter.toJson(writer, value.geoCategory)
        writer.endObject()
    }
}
