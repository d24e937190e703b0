/*
 * Converts PoiResponse to and from JSON with the keys data and latest_at. fromJson clears bit 0 of
 * a mask when it reads data. If data never appears, it calls the cached reflective defaults
 * constructor, so pois becomes the declared empty list. toJson always writes both keys.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PoiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiResponse>() {
    /**
     * This index order must match the when branches: 0 is data, 1 is latest_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "latest_at")

    private val listOfPoiWithoutRelationsAdapter: JsonAdapter<List<PoiWithoutRelations>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PoiWithoutRelations::class.java,
            ),
            emptySet(),
            "pois",
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "latestAt")

    /**
     * Cached after the first reflective lookup; concurrent first calls may each look it up, and
     * all of them store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PoiResponse>? = null

    /**
     * Capacity 33 is the length of GeneratedJsonAdapter(PoiResponse).
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("PoiResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): PoiResponse {
        var pois: List<PoiWithoutRelations>? = null
        var latestAt: Long? = null
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null under data throws, naming the property pois and the JSON
                    // key data; only a missing key gets the empty default.
                    pois =
                        listOfPoiWithoutRelationsAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull("pois", "data", reader)

                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    // nullable
                    latestAt = nullableLongAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning data was read. For {"latest_at":5} the mask
        // stays -1, so the defaults constructor gets pois as null with bit 0 set and substitutes
        // emptyList().
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PoiResponse(
                pois = pois!!,
                latestAt = latestAt,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: PoiResponse::class.java.getDeclaredConstructor(List::class.java, Long::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // latestAt is passed through as read, or as null when absent, since it has no default.
            return localConstructor.newInstance(
                pois,
                latestAt,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PoiResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfPoiWithoutRelationsAdapter.toJson(writer, value.pois)

        writer.name("latest_at")
        nullableLongAdapter.toJson(writer, value.latestAt)

        writer.endObject()
    }
}
