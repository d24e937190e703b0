/*
 * Converts PathResponse to and from a JSON object with the keys latest_at, nodes, conveys and
 * routes, handing each value to a Moshi adapter built once in the constructor. fromJson reads the
 * keys in any order and records in a bitmask which of the three lists arrived. It then calls
 * either the normal constructor or the Kotlin defaults constructor, which it finds by reflection
 * and caches. toJson writes the same four keys in a fixed order.
 */
package com.galvetro.sdk.v2.extensions.pois.db.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PathResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PathResponse>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * when branches in fromJson: 0 is latest_at, 1 nodes, 2 conveys, 3 routes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("latest_at", "nodes", "conveys", "routes")

    /**
     * The last argument names the property in Moshi's error messages; latestAt stays null when the
     * key is absent or holds null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "latestAt")

    private val listOfNodeInPathAdapter: JsonAdapter<List<NodeInPath>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NodeInPath::class.java,
            ),
            emptySet(),
            "nodes",
        )

    private val listOfNodeConveyAdapter: JsonAdapter<List<NodeConvey>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NodeConvey::class.java,
            ),
            emptySet(),
            "conveys",
        )

    private val listOfNodeToNodeRouteAdapter: JsonAdapter<List<NodeToNodeRoute>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NodeToNodeRoute::class.java,
            ),
            emptySet(),
            "routes",
        )

    /**
     * Caches the reflective defaults constructor. Concurrent first calls may each look it up, but
     * every stored value is the same constructor, so later calls skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<PathResponse>? = null

    /**
     * Capacity 34 is the exact length of GeneratedJsonAdapter(PathResponse).
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("PathResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): PathResponse {
        var latestAt: Long? = null
        var nodes: List<NodeInPath>? = null
        var conveys: List<NodeConvey>? = null
        var routes: List<NodeToNodeRoute>? = null
        // Starts with all bits set; reading nodes, conveys or routes clears bit 1, 2 or 3, and a
        // bit still set tells the defaults constructor to use that parameter's default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well, nested objects and arrays included, leaves the
                    // reader on the next name.
                    reader.skipValue()
                }

                0 -> {
                    // nullable
                    latestAt = nullableLongAdapter.fromJson(reader)
                }

                1 -> {
                    // An explicit JSON null throws rather than falling back to a default, so a
                    // null value is treated differently from a missing key.
                    nodes =
                        listOfNodeInPathAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "nodes",
                                "nodes",
                                reader,
                            )

                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    conveys =
                        listOfNodeConveyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "conveys",
                                "conveys",
                                reader,
                            )

                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    routes =
                        listOfNodeToNodeRouteAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "routes",
                                "routes",
                                reader,
                            )

                    mask = mask and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, meaning all three lists were present.
        // Example: with only nodes and routes the mask is 0xfffffff5, so the reflective path runs
        // with conveys null and bit 2 set.
        if (mask == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PathResponse(
                latestAt = latestAt,
                nodes = nodes!!,
                conveys = conveys!!,
                routes = routes!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: PathResponse::class.java.getDeclaredConstructor(Long::class.javaObjectType, List::class.java, List::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter that the synthetic
            // constructor signature requires.
            return localConstructor.newInstance(
                latestAt,
                nodes,
                conveys,
                routes,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PathResponse?,
    ) {
        // Only non-null values are accepted; a caller that may hold null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("latest_at")
        // When latestAt is null, the writer's serializeNulls setting decides whether latest_at is
        // emitted at all.
        nullableLongAdapter.toJson(writer, value.latestAt)

        writer.name("nodes")
        listOfNodeInPathAdapter.toJson(writer, value.nodes)

        writer.name("conveys")
        listOfNodeConveyAdapter.toJson(writer, value.conveys)

        writer.name("routes")
        listOfNodeToNodeRouteAdapter.toJson(writer, value.routes)

        writer.endObject()
    }
}
