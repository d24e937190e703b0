/*
 * Reads and writes NearbyResponse as a JSON object whose "data" field holds a list of Nearby.
 * fromJson records in a bit mask whether "data" was present. If it was, fromJson calls the plain
 * constructor. If it was not, fromJson calls the defaults-aware constructor by reflection so the
 * declared empty-list default applies. That constructor is looked up once and cached in
 * constructorRef. toJson always writes "data", even when the list is empty.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.`internal`.Util

internal class NearbyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NearbyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * Because the type is parameterized as List<Nearby>, each list element is decoded through
     * Moshi's adapter for Nearby.
     */
    private val listOfNearbyAdapter: com.squareup.moshi.JsonAdapter<List<Nearby>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Nearby::class.java), emptySet(), "nearbys")
    /**
     * Volatile so that a constructor cached by one thread is visible to other threads; concurrent
     * first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NearbyResponse>? = null
    override fun toString(): String {
        return StringBuilder(36)
            .append("GeneratedJsonAdapter(")
            .append("NearbyResponse")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): NearbyResponse? {
        reader.beginObject()
        var nearbys: List<Nearby>? = null
        // Bit 0 stays set while "data" is absent, so the default value is used
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nearbys = listOfNearbyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nearbys", "data", reader)
                    // Clearing bit 0 turns -1 into -2 (0xfffffffe), which records that "data" was
                    // supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means every defaultable parameter was given, so the plain constructor runs
        // without reflection.
        return if (mask0 == 0xfffffffe.toInt()) {
            NearbyResponse(nearbys as List<Nearby>)
        } else {
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?: NearbyResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(nearbys, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NearbyResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfNearbyAdapter.toJson(writer, value.nearbys)
        writer.endObject()
    }
}
