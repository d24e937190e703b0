/*
 * Reads and writes DealResponse JSON with Moshi, handing each deal to the Deal adapter through a
 * list adapter. fromJson collects data and latest_at. It calls the constructor directly when data
 * was present; otherwise it uses Kotlin's default-argument constructor, found by reflection and
 * cached, so that deals takes its empty-list default.
 */
package com.galvetro.sdk.v2.core.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.internal.Util

class DealResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DealResponse>() {

    /**
     * Index 0 is data and index 1 is latest_at, and the when branches in fromJson rely on this
     * order.
     */
    private val options = JsonReader.Options.of(
        "data",
        "latest_at"
    )

    private val listOfDealAdapter: JsonAdapter<List<Deal>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Deal::class.java
        ),
        emptySet(),
        "deals"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "latestAt"
    )

    @Volatile
    private var constructorRef: Constructor<DealResponse>? = null

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("DealResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DealResponse? {
        reader.beginObject()
        // All bits start set, and bit 0 is cleared once deals is read. A bit still set tells the
        // constructor to default that parameter.
        var mask = -1
        var deals: List<Deal>? = null
        var latestAt: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for data throws, while an absent key falls back to the
                    // empty-list default.
                    deals = listOfDealAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deals",
                        "data",
                        reader
                    )
                    mask = mask and 0x0000_0001.inv()
                }

                1 -> {
                    // latestAt has no mask bit or flag, so an absent key and a JSON null both
                    // leave it null.
                    latestAt = nullableLongAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // -1 with bit 0 cleared is -2, so this branch means data was read and deals!! cannot fail.
        if (mask == -2) {
            return DealResponse(deals!!, latestAt)
        } else {
            val localConstructor: Constructor<DealResponse> = this.constructorRef
                ?: DealResponse::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        MutableList::class.java,
                        Long::class.javaObjectType,
                        Int::class.java,
                        DefaultConstructorMarker::class.java
                    )
                ).also {
                    this.constructorRef = it
                }

            val args = arrayOfNulls<Any?>(4)

            // deals is null here, and the set bit 0 in mask makes the constructor use emptyList()
            // instead.
            args[0] = deals
            args[1] = latestAt
            args[2] = mask
            args[3] = null

            return localConstructor.newInstance(*args)
        }
    }

    /**
     * Always writes both keys. A null latestAt is written as null or dropped, depending on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DealResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfDealAdapter.toJson(writer, value_.deals)
        writer.name("latest_at")
        nullableLongAdapter.toJson(writer, value_.latestAt)
        writer.endObject()
    }
}
